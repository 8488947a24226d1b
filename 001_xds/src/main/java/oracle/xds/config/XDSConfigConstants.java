package oracle.xds.config;

import java.util.Iterator;

import javax.xml.namespace.QName;

public class XDSConfigConstants {
  
  /**
   * onError value: a dynamic error is raised (the default of the onError
   * attribute).
   */
  public static final String ONERR_DYNAMIC_ERROR  = "dynamicError";
  
  /**
   * onError value: the "error-message" element of the configuration is used.
   */
  public static final String ONERR_ERROR_MESSAGE  = "errorMessage";
  
  /**
   * onError value: an empty sequence is used.
   */
  public static final String ONERR_EMPTY_SEQ      = "emptySequence";
  
  public static final String TYPEMATCH_STRICT = "strict";
  public static final String TYPEMATCH_NONE   = "none";
  
  public XDSConfigConstants(){
  }
  
  /**
   * qn must be non-null; prefixes is consulted only when the namespace attribute is empty and a
   * prefix is present.
   */
  static public QName makeQName(QN qn, BindPrefixType prefixes)
  {
    // The local part is the trimmed text, or null when the element has no text.
    return new QName(getNS(qn,prefixes),
                     (qn.getValue() != null ? qn.getValue().trim() : null));
  }
  
  static public QName makeTypeQName(TypeQN tqn, BindPrefixType prefixes)
  {
    // Unlike makeQName, an absent type gives "" rather than null.
    return new QName(getNS(tqn,prefixes),
                     (tqn.getType() != null ? tqn.getType().trim() : ""));
  }
  
  public static String getNamespace(QN qn, BindPrefixType prefixes)
  {
    return getNS(qn,prefixes);
  }
  
  // Uses the namespace attribute, or else resolves the prefix attribute.
  private static String getNS(QN qn, BindPrefixType prefixes)
  {
    String ns = qn.getNamespace();
    // An empty namespace attribute counts as absent, which sends resolution to the prefix.
    if ((ns == null ) || ns.equals("") || (ns.length()==0))
    {
      String pf = qn.getPrefix();
      // With neither a namespace nor a prefix, the namespace result is null.
      if (pf == null){ return null;}
      ns = prefix2NS(pf.trim(),prefixes);
    }
    // For example, namespace " urn:a " becomes "urn:a".
    return (ns == null ? ns : ns.trim());
  }
  
  private static String prefix2NS(String pf, BindPrefixType prefixes)
  {
    // The first binding whose prefix matches wins. With no match, the result is null, not an
    // exception.
    for (Iterator it = prefixes.getUsePrefix().iterator(); it.hasNext(); ){
      
      UsePrefixType prefix = (UsePrefixType)it.next();
      if (prefix.getPrefix().equals(pf))
      {
        String s = prefix.getValue();
        return (s != null ? s.trim() : null);
      }
    }
    return null;
  }
  
}

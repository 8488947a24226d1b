package oracle.xds.server;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xds.function.XDSFunction;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionLibrary;
import oracle.xml.xqxp.functions.OXMLFunctionNSResolver;

/**
 * OXMLFunctionNSResolver class providing support for mutable functions
 * mutable functions are defined by configuration XML supplied at runtime.
 *
 * Functions not found among the mutable ones are looked up in the
 * global XDS context.
 */
public class MutableFunctionNSResolver implements OXMLFunctionNSResolver {
  private Map libs=new HashMap();
  private Context globalCtx=null;
  
  /**
   * Fails outright if "xds-global" is not bound. A config that cannot be parsed is ignored,
   * leaving only global lookups. Config bytes use the platform default charset.
   */
  public MutableFunctionNSResolver(String config) throws Exception {
    globalCtx=(Context)(new InitialContext()).lookup("xds-global");
    
    try {
      ByteArrayInputStream is=
        new ByteArrayInputStream(config.getBytes());

      Map functions=XDSConfigurationDigester.digest(is,ResourceManager.APPLICATION_LEVEL);
      Iterator it=functions.keySet().iterator();
      
      while(it.hasNext()) {
        String key=(String)it.next();
        OXMLFunctionLibrary lib=
          new MutableFunctionLibrary(this, key, (List)functions.get(key));
        libs.put(key, lib);
      }
    }
    catch(Exception ex) {
      // Do nothing
    }
  }

  public OXMLFunctionLibrary getLibrary(String ns) {
    OXMLFunctionLibrary lib=(OXMLFunctionLibrary)libs.get(ns);
    
    // Never returns null: an unknown namespace gets a new, uncached empty library that only falls
    // back to the global context.
    if(lib==null) {
      lib=new MutableFunctionLibrary(this, ns, new LinkedList());
    }
    return lib;
  }
  
  public static class MutableFunctionLibrary extends OXMLFunctionLibrary {
    private String ns=null;
    private Map functionMap=new HashMap();
    private Context globalFcnCtx=null;
    private final MutableFunctionNSResolver resolver;

    public MutableFunctionLibrary(final MutableFunctionNSResolver resolver,
                                  String namespace, List functions) {
      this.resolver = resolver;
      
      ns=namespace;
      Iterator it=functions.iterator();

      // Get global context where cached functions may or may not exist
      try {
        // Stays null when the namespace has no global context; lookups then see only the supplied
        // functions.
        globalFcnCtx=
          (Context)resolver.globalCtx.lookup(namespace);
      }
      catch(NamingException ex) {
        // Do nothing.
      }

      /**
       * add dynamic functions to look-up table 
       */
      while(it.hasNext()) {
        XDSFunction f=(XDSFunction)it.next();
        String key=JNDIFunctionLoader.buildFunctionKey(f.getFunctionName(),
                                                       f.getNumberArgs());
        // A later function with the same name and arity replaces the earlier one.
        functionMap.put(key, f);
      }
    }
 
    public String getNamespace() 
    {
      return ns;
    }


    public OXMLFunction getFunction(String name, int argLen) 
    {
      String key = JNDIFunctionLoader.buildFunctionKey(name, argLen);
      
      OXMLFunction f=null;
      // Supplied functions shadow global ones with the same key; null when neither has it.
      f = (OXMLFunction)functionMap.get(key);

      // Fall back to the global (cached) functions
      if( f==null && globalFcnCtx!=null )
      {
        try
        {
          f = (OXMLFunction)globalFcnCtx.lookup(key);
        }
        catch( NamingException ex )
        {
          // Do nothing
        }
      }

      return f;
    }

  }

  
}

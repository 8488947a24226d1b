/*
 * Holds one prefix binding: the prefix attribute names the prefix, and the element's text content
 * holds the namespace it stands for. XDSConfigConstants.prefix2NS walks a list of these, compares
 * each getPrefix with the wanted prefix, and returns the trimmed getValue of the first match. No
 * child elements are declared, so the schema array is empty.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UsePrefixTypeImpl extends JaxbNode implements UsePrefixType {
  public UsePrefixTypeImpl(XMLDocument ownerDoc) {
    super("usePrefixType","",ownerDoc);
  }
  public UsePrefixTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public UsePrefixTypeImpl(XMLElement node)  { super(node); }
  

  // text content: value
  public void setValue(String value) {
    // The text is stored without a converter, unlike the prefix attribute; prefix2NS trims it when
    // resolving, so surrounding whitespace does not reach the resolved namespace.
    super.setJaxbStringValue(value);
  }
  public String getValue() {
    return super.getJaxbStringValue();
  }



  // attribute: prefix
  public void setPrefix(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("prefix", "", lexval);
  }
  public String getPrefix() {
    String lexval = super.getJaxbAttr("prefix", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }




 protected Object[] getSchemaObject() { return _UsePrefixType; }

  //cached node array for child elements
 
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _UsePrefixType[] = {
  };

}

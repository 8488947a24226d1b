/*
 * Wraps an XML element whose text content is a name and whose namespace and prefix attributes
 * qualify that name. Every read and write goes straight through the JaxbNode base. Each setter
 * first turns the Java value into its lexical form with JaxbDatatypeConverter, and each getter
 * parses the stored attribute text back. The type declares no child elements, so its schema array
 * is empty and child-node caching is left entirely to the base class.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class QNImpl extends JaxbNode implements QN {
  public QNImpl(XMLDocument ownerDoc) {
    // With no element name given, the element is named "QN" in the empty namespace; subclasses
    // pass their own name through the three-argument constructor instead.
    super("QN","",ownerDoc);
  }
  public QNImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public QNImpl(XMLElement node)  { super(node); }
  

  // text content: value
  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }
  public String getValue() {
    return super.getJaxbStringValue();
  }



  // attribute: namespace
  public void setNamespace(String value) {
    // The namespace attribute goes through the anySimpleType converters, while the prefix
    // attribute below uses the string ones.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("namespace", "", lexval);
  }
  public String getNamespace() {
    String lexval = super.getJaxbAttr("namespace", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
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




 protected Object[] getSchemaObject() { return _QN; }

  //cached node array for child elements
 
  public void populateNodeArray(XMLNode node) {
    // Children with no local name, such as text nodes, are skipped, and no child is stored in a
    // slot before the base class runs.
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

  static final Object _QN[] = {
  };

}

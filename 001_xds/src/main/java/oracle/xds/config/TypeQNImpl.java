/*
 * Extends the qualified-name element with type and location attributes and keeps the inherited
 * text value, namespace and prefix. XDSConfigConstants.makeTypeQName takes its local part from
 * type rather than from the text value, and resolves the namespace the same way as for a plain QN.
 * This type has no child elements of its own, so its schema array is empty and populateNodeArray
 * defers to QNImpl.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TypeQNImpl extends QNImpl implements TypeQN {
  public TypeQNImpl(XMLDocument ownerDoc) {
    // The default element name "typeQN" reaches JaxbNode through QNImpl's three-argument
    // constructor.
    super("typeQN","",ownerDoc);
  }
  public TypeQNImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public TypeQNImpl(XMLElement node)  { super(node); }
  

  // attribute: type
  public void setType(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("type", "", lexval);
  }
  public String getType() {
    String lexval = super.getJaxbAttr("type", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }



  // attribute: location
  public void setLocation(String value) {
    // location uses the anySimpleType converters, like the inherited namespace attribute, while
    // type uses the string ones.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("location", "", lexval);
  }
  public String getLocation() {
    String lexval = super.getJaxbAttr("location", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }




 protected Object[] getSchemaObject() { return _TypeQN; }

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

  static final Object _TypeQN[] = {
  };

}

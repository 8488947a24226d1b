/*
 * Binds a mapping element that pairs an xmlType qualified name, kept as a nested QNImpl in slot 0,
 * with a typeClass string in slot 1. The setters and getters use those slots, populateNodeArray
 * fills them from an existing element's children, and _MappingType lists the names in the same
 * order.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds a mapping: xmlType in slot 0 and typeClass in slot 1.
 */
public class MappingTypeImpl extends JaxbNode implements MappingType {
  public MappingTypeImpl(XMLDocument ownerDoc) {
    super("mappingType","",ownerDoc);
  }
  public MappingTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public MappingTypeImpl(XMLElement node)  { super(node); }


  // element xmlType
  public void setXmlType(QN value) {
    super.setElement("xmlType", "", (JaxbNode)value, 0);
  }
  public QN getXmlType() {
    // A new QNImpl owned by the same document goes to getElement with slot 0; the object
    // getElement returns is cast to QN.
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("xmlType", "", obj, 0);
    return (QN)value;
  }


  // element typeClass
  public void setTypeClass(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // printString gives the text stored in slot 1, and getTypeClass reads it back through
    // parseString.
    super.setJaxbElement("typeClass", "", lexval, 1);
  }
  public String getTypeClass() {
    String lexval = super.getJaxbElement("typeClass", "", 1);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


 protected Object[] getSchemaObject() { return _MappingType; }

  //cached node array for child elements
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      // Each child is compared with both names and every match is passed to its slot, so a
      // repeated xmlType reaches setNodeArrayValue more than once.
      if(name != null && 
           name.equals("xmlType") && 
           namespace.equals("")) {
         super.setNodeArrayValue(0, n);
      }
      if(name != null && 
           name.equals("typeClass") && 
           namespace.equals("")) {
         super.setNodeArrayValue(1, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _MappingType[] = {
    "xmlType", 
    "typeClass", 
  };

}

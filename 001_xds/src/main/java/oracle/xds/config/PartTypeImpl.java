/*
 * Binds a part element. Its name and position are attributes, and its type is either a schema-type
 * qualified name in slot 0 or an xquery-sequence in slot 1. The attribute accessors go through
 * setJaxbAttr and getJaxbAttr and take no slot. The element accessors use the slots that
 * populateNodeArray fills and that _PartType lists in order.
 */
package oracle.xds.config;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds a part: name and position attributes, schema-type in slot 0 and xquery-sequence in slot 1.
 */
public class PartTypeImpl extends JaxbNode implements PartType {
  public PartTypeImpl(XMLDocument ownerDoc) {
    super("partType","",ownerDoc);
  }
  public PartTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public PartTypeImpl(XMLElement node)  { super(node); }


  // attribute: name
  public void setName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }
  public String getName() {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }


  // attribute: position
  public void setPosition(BigInteger value) {
    // The position is written in lexical form, so BigInteger.valueOf(2) becomes the attribute text
    // 2, and getPosition parses it back.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbAttr("position", "", lexval);
  }
  public BigInteger getPosition() {
    String lexval = super.getJaxbAttr("position", "");
    return JaxbDatatypeConverter.parseInteger(lexval);
  }


  // element schema-type
  public void setSchemaType(QN value) {
    // Each setter writes only its own slot, so nothing in this class keeps schema-type and
    // xquery-sequence from both being set.
    super.setElement("schema-type", "", (JaxbNode)value, 0);
  }
  public QN getSchemaType() {
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("schema-type", "", obj, 0);
    return (QN)value;
  }


  // element xquery-sequence
  public void setXquerySequence(XqSequenceType value) {
    super.setElement("xquery-sequence", "", (JaxbNode)value, 1);
  }
  public XqSequenceType getXquerySequence() {
    // A fresh XqSequenceTypeImpl in the same owner document is handed to getElement with slot 1,
    // and the returned object is cast to XqSequenceType.
    XqSequenceTypeImpl obj = new XqSequenceTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("xquery-sequence", "", obj, 1);
    return (XqSequenceType)value;
  }


 protected Object[] getSchemaObject() { return _PartType; }

  //cached node array for child elements
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text between elements, are skipped; name and position
      // are attributes, not children, so they are not looked for here.
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      if(name != null && 
           name.equals("schema-type") && 
           namespace.equals("")) {
         super.setNodeArrayValue(0, n);
      }
      if(name != null && 
           name.equals("xquery-sequence") && 
           namespace.equals("")) {
         super.setNodeArrayValue(1, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _PartType[] = {
    "schema-type", 
    "xquery-sequence", 
  };

}

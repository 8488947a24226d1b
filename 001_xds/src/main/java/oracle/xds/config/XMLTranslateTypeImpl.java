/*
 * Configures an XML translation step with a method attribute and three optional text children: the
 * schema file, the target namespace and the root element name. Each child is stored as element
 * text in a fixed slot from 0 to 2, equal to its position in the _XMLTranslateType array returned
 * by getSchemaObject. When an existing element is wrapped, populateNodeArray walks its children
 * and records each recognised one with no namespace in its slot. It then lets the JaxbNode base
 * finish.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XMLTranslateTypeImpl extends JaxbNode implements XMLTranslateType {
  public XMLTranslateTypeImpl(XMLDocument ownerDoc) {
    super("XMLTranslateType","",ownerDoc);
  }
  public XMLTranslateTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public XMLTranslateTypeImpl(XMLElement node)  { super(node); }
  

  // attribute: method
  public void setMethod(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("method", "", lexval);
  }
  public String getMethod() {
    String lexval = super.getJaxbAttr("method", "");
    // The method attribute is returned as parsed, with no default substituted.
    return JaxbDatatypeConverter.parseString(lexval);
  }



  
  // element schema-file
  public void setSchemaFile(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 here belongs to this type's own array and is unrelated to slot 0 of SourceTypeImpl.
    super.setJaxbElement("schema-file", "", lexval, 0);
  }
  public String getSchemaFile() {
    String lexval = super.getJaxbElement("schema-file", "", 0);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


  
  // element targetNS
  public void setTargetNS(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("targetNS", "", lexval, 1);
  }
  public String getTargetNS() {
    String lexval = super.getJaxbElement("targetNS", "", 1);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


  
  // element rootName
  public void setRootName(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("rootName", "", lexval, 2);
  }
  public String getRootName() {
    String lexval = super.getJaxbElement("rootName", "", 2);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


 protected Object[] getSchemaObject() { return _XMLTranslateType; }
 
  //cached node array for child elements
 
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name are passed over; a null namespace URI is then treated as
      // empty, so the equals checks below see "".
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      // A child in any other namespace, or with any other name, matches none of the three tests
      // and is left to the base class.
      if(name != null && 
           name.equals("schema-file") && 
           namespace.equals("")) {
         super.setNodeArrayValue(0, n);
      }
      if(name != null && 
           name.equals("targetNS") && 
           namespace.equals("")) {
         super.setNodeArrayValue(1, n);
      }
      if(name != null && 
           name.equals("rootName") && 
           namespace.equals("")) {
         super.setNodeArrayValue(2, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  /**
   * Array order fixes the slots: schema-file is 0, targetNS is 1 and rootName is 2.
   */
  static final Object _XMLTranslateType[] = {
    "schema-file", 
    "targetNS", 
    "rootName", 
  };
}

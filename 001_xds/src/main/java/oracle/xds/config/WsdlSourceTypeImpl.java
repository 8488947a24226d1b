/*
 * Configures a source backed by a WSDL-described service. On top of the fields inherited from
 * SourceTypeImpl, it adds a fetch size, the WSDL location and operation, service, port type and
 * port names, input parameters and a type map. The inherited children keep slots 0 to 3 and the
 * new ones take slots 4 to 10. _WsdlSourceType repeats the parent's four names first, so each slot
 * equals a position in the array this class reports. populateNodeArray records slots 4 to 10, then
 * calls SourceTypeImpl's version, which records slots 0 to 3 and finally reaches the JaxbNode
 * base.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WsdlSourceTypeImpl extends SourceTypeImpl implements WsdlSourceType {
  public WsdlSourceTypeImpl(XMLDocument ownerDoc) {
    // "wsdlSourceType" passes through SourceTypeImpl's three-argument constructor, not its
    // one-argument one, which would name the element "sourceType".
    super("wsdlSourceType","",ownerDoc);
  }
  public WsdlSourceTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public WsdlSourceTypeImpl(XMLElement node)  { super(node); }
  

  // attribute: fetchSize
  public void setFetchSize(int value) {
    // fetchSize is an int attribute written in its lexical form; for example, 100 is stored as
    // "100".
    String lexval = JaxbDatatypeConverter.printInt(value);
    super.setJaxbAttr("fetchSize", "", lexval);
  }
  public int getFetchSize() {
    String lexval = super.getJaxbAttr("fetchSize", "");
    // Unlike getOnError, no default is substituted, and the parsed result is returned directly.
    int value = JaxbDatatypeConverter.parseInt(lexval);
    return value;
  }




  
  // element wsdlURL
  public void setWsdlURL(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // wsdlURL and operation are plain text children in slots 4 and 5, not nested nodes.
    super.setJaxbElement("wsdlURL", "", lexval, 4);
  }
  public String getWsdlURL() {
    String lexval = super.getJaxbElement("wsdlURL", "", 4);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


  
  // element operation
  public void setOperation(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("operation", "", lexval, 5);
  }
  public String getOperation() {
    String lexval = super.getJaxbElement("operation", "", 5);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }

  
  // element service
  public void setService(QN value) {
    super.setElement("service", "", (JaxbNode)value, 6);
  }
  public QN getService() {
    // service, portType and port are QN children in slots 6, 7 and 8, and each getter hands the
    // base class a fresh QNImpl of this document.
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("service", "", obj, 6);
    return (QN)value;
  }

  
  // element portType
  public void setPortType(QN value) {
    super.setElement("portType", "", (JaxbNode)value, 7);
  }
  public QN getPortType() {
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("portType", "", obj, 7);
    return (QN)value;
  }

  
  // element port
  public void setPort(QN value) {
    super.setElement("port", "", (JaxbNode)value, 8);
  }
  public QN getPort() {
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("port", "", obj, 8);
    return (QN)value;
  }

  
  // element input-parameters
  public void setInputParameters(InputParamsType value) {
    super.setElement("input-parameters", "", (JaxbNode)value, 9);
  }
  public InputParamsType getInputParameters() {
    // input-parameters at slot 9 follows the same pattern with a fresh InputParamsTypeImpl.
    InputParamsTypeImpl obj = new InputParamsTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("input-parameters", "", obj, 9);
    return (InputParamsType)value;
  }

  
  // element typeMap
  public void setTypeMap(TypeMapType value) {
    super.setElement("typeMap", "", (JaxbNode)value, 10);
  }
  public TypeMapType getTypeMap() {
    // typeMap at slot 10 is read through a fresh TypeMapTypeImpl; its mapping entries are then
    // reached through getMapping on the result.
    TypeMapTypeImpl obj = new TypeMapTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("typeMap", "", obj, 10);
    return (TypeMapType)value;
  }


 protected Object[] getSchemaObject() { return _WsdlSourceType; }
 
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
      if(name != null && 
           name.equals("wsdlURL") && 
           namespace.equals("")) {
         super.setNodeArrayValue(4, n);
      }
      if(name != null && 
           name.equals("operation") && 
           namespace.equals("")) {
         super.setNodeArrayValue(5, n);
      }
      if(name != null && 
           name.equals("service") && 
           namespace.equals("")) {
         super.setNodeArrayValue(6, n);
      }
      if(name != null && 
           name.equals("portType") && 
           namespace.equals("")) {
         super.setNodeArrayValue(7, n);
      }
      if(name != null && 
           name.equals("port") && 
           namespace.equals("")) {
         super.setNodeArrayValue(8, n);
      }
      if(name != null && 
           name.equals("input-parameters") && 
           namespace.equals("")) {
         super.setNodeArrayValue(9, n);
      }
      if(name != null && 
           name.equals("typeMap") && 
           namespace.equals("")) {
         super.setNodeArrayValue(10, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    // This scan covers only slots 4 to 10, and the call up to SourceTypeImpl records
    // function-name, cache-properties, output-element and error-message in slots 0 to 3.
    super.populateNodeArray(node);
  }

  /**
   * Positions 0 to 3 copy _SourceType exactly, so a change to the parent's list must be repeated
   * here or the slot numbers stop matching positions.
   */
  static final Object _WsdlSourceType[] = {
    "function-name", 
    "cache-properties", 
    "output-element", 
    "error-message", 
    "wsdlURL", 
    "operation", 
    "service", 
    "portType", 
    "port", 
    "input-parameters", 
    "typeMap", 
  };
}

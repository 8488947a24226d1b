/*
 * Binds the attributes and child elements shared by source configurations: two boolean flags, an
 * onError policy string and four optional child elements. Each child element has a fixed slot
 * number from 0 to 3, and that number equals the child's position in the _SourceType name array.
 * The getters, the setters and populateNodeArray all address children by that slot.
 * populateNodeArray scans an existing element's children and records each recognised one in its
 * slot, then calls the base class. Subclasses such as WsdlSourceTypeImpl continue the numbering
 * from slot 4 upward.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SourceTypeImpl extends JaxbNode implements SourceType {
  public SourceTypeImpl(XMLDocument ownerDoc) {
    super("sourceType","",ownerDoc);
  }
  public SourceTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public SourceTypeImpl(XMLElement node)  { super(node); }
  

  // attribute: largeData
  public void setLargeData(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("largeData", "", lexval);
  }
  public boolean isLargeData() {
    String lexval = super.getJaxbAttr("largeData", "");
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (!value ? false : value);
  }



  // attribute: isCached
  public void setIsCached(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("isCached", "", lexval);
  }
  public boolean isIsCached() {
    String lexval = super.getJaxbAttr("isCached", "");
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return (!value ? false : value);
  }



  // attribute: onError
  public void setOnError(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("onError", "", lexval);
  }
  public String getOnError() {
    String lexval = super.getJaxbAttr("onError", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // When the parsed onError text is null, the getter reports "dynamicError", the same string as
    // XDSConfigConstants.ONERR_DYNAMIC_ERROR; any other text is returned as is, even one matching
    // none of those constants.
    return (value == null ? "dynamicError" : value);
  }


  
  // element function-name
  public void setFunctionName(QN value) {
    super.setElement("function-name", "", (JaxbNode)value, 0);
  }
  public QN getFunctionName() {
    // A new QNImpl bound to the same owner document is handed to the base getter together with
    // slot 0, and the returned object is cast to QN.
    QNImpl obj = new QNImpl(this.getOwnerDocument());
    Object value = super.getElement("function-name", "", obj, 0);
    return (QN)value;
  }

  
  // element cache-properties
  public void setCacheProperties(CachePropsType value) {
    // Slot 1 must stay in step with "cache-properties" at position 1 of _SourceType.
    super.setElement("cache-properties", "", (JaxbNode)value, 1);
  }
  public CachePropsType getCacheProperties() {
    CachePropsTypeImpl obj = new CachePropsTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("cache-properties", "", obj, 1);
    return (CachePropsType)value;
  }

  
  // element output-element
  public void setOutputElement(TypeQN value) {
    super.setElement("output-element", "", (JaxbNode)value, 2);
  }
  public TypeQN getOutputElement() {
    TypeQNImpl obj = new TypeQNImpl(this.getOwnerDocument());
    Object value = super.getElement("output-element", "", obj, 2);
    return (TypeQN)value;
  }

  
  // element error-message
  public void setErrorMessage(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // error-message is stored as element text in slot 3 rather than as a nested node.
    super.setJaxbElement("error-message", "", lexval, 3);
  }
  public String getErrorMessage() {
    String lexval = super.getJaxbElement("error-message", "", 3);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


 protected Object[] getSchemaObject() { return _SourceType; }
 
  //cached node array for child elements
 
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    // A child is matched on its local name plus an empty namespace, with a null namespace URI
    // counted as empty; if two children share a name, the later one is passed to setNodeArrayValue
    // last.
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
           name.equals("function-name") && 
           namespace.equals("")) {
         super.setNodeArrayValue(0, n);
      }
      if(name != null && 
           name.equals("cache-properties") && 
           namespace.equals("")) {
         super.setNodeArrayValue(1, n);
      }
      if(name != null && 
           name.equals("output-element") && 
           namespace.equals("")) {
         super.setNodeArrayValue(2, n);
      }
      if(name != null && 
           name.equals("error-message") && 
           namespace.equals("")) {
         super.setNodeArrayValue(3, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    // After the four known children are recorded, the base class finishes populating from the same
    // node.
    super.populateNodeArray(node);
  }

  /**
   * The position of each name in this array is the slot index used above, so reordering it means
   * renumbering every slot argument in this class and in subclasses that repeat the list.
   */
  static final Object _SourceType[] = {
    "function-name", 
    "cache-properties", 
    "output-element", 
    "error-message", 
  };
}

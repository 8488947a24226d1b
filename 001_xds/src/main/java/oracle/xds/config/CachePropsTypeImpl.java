/*
 * Binds a cache-properties element with a timeToLive child kept as text in slot 0 and an inMemory
 * child kept as a nested node in slot 1. Setters write the slot values and getters read them back.
 * populateNodeArray fills both slots from an existing element's children, and the slot numbers
 * follow the order of the names in _CachePropsType.
 */
package oracle.xds.config;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds cache-properties: timeToLive in slot 0 and inMemory in slot 1.
 */
public class CachePropsTypeImpl extends JaxbNode implements CachePropsType {
  public CachePropsTypeImpl(XMLDocument ownerDoc) {
    super("cachePropsType","",ownerDoc);
  }
  public CachePropsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public CachePropsTypeImpl(XMLElement node)  { super(node); }


  // element timeToLive
  public void setTimeToLive(BigInteger value) {
    // The integer is stored in its lexical form, so 3600 is written as the text 3600, and
    // getTimeToLive parses it back into a BigInteger.
    String lexval = JaxbDatatypeConverter.printInteger(value);
    super.setJaxbElement("timeToLive", "", lexval, 0);
  }
  public BigInteger getTimeToLive() {
    String lexval = super.getJaxbElement("timeToLive", "", 0);
    BigInteger value = JaxbDatatypeConverter.parseInteger(lexval);
     return value;
   }


  // element inMemory
  public void setInMemory(InMemoryType value) {
    super.setElement("inMemory", "", (JaxbNode)value, 1);
  }
  public InMemoryType getInMemory() {
    // A new InMemoryTypeImpl owned by the same document is built on each call and handed to
    // getElement with slot 1; the caller gets the object that getElement returns.
    InMemoryTypeImpl obj = new InMemoryTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("inMemory", "", obj, 1);
    return (InMemoryType)value;
  }


 protected Object[] getSchemaObject() { return _CachePropsType; }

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
      if(name != null && 
           name.equals("timeToLive") && 
           namespace.equals("")) {
         super.setNodeArrayValue(0, n);
      }
      if(name != null && 
           name.equals("inMemory") && 
           namespace.equals("")) {
         super.setNodeArrayValue(1, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _CachePropsType[] = {
    "timeToLive", 
    "inMemory", 
  };

}

/*
 * Represents a type map as a repeating list of mapping child elements. getMapping asks the base
 * class for the list at slot 0 and passes this object along. This object's createJaxbNode turns
 * each mapping element with no namespace into a MappingTypeImpl and returns null for anything
 * else. populateNodeArray adds every matching child to the slot-0 vector in document order, so
 * duplicate mapping elements are all kept.
 */
package oracle.xds.config;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TypeMapTypeImpl extends JaxbNode implements TypeMapType {
  public TypeMapTypeImpl(XMLDocument ownerDoc) {
    super("typeMapType","",ownerDoc);
  }
  public TypeMapTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public TypeMapTypeImpl(XMLElement node)  { super(node); }
  

  // list: mapping
  public List getMapping() {
    return super.getList("mapping", "", this, 0);
  }
  



  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // A null namespace URI is treated as the empty namespace, so the equals test below compares
    // against "".
    if(namespace == null) {
      namespace = "";
    }
    if(name.equals("mapping") && namespace.equals("")) {
      MappingTypeImpl obj = new MappingTypeImpl((XMLElement)node);
      return obj;
    }
    return null;
  }

 protected Object[] getSchemaObject() { return _TypeMapType; }
 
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
           name.equals("mapping") && 
           namespace.equals("")) {
         // Each matching child goes to vector slot 0 rather than a single-node slot, because the
         // element may repeat.
         super.setNodeVectorValue("mapping", "", this, 0, n);
      }

      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  /**
   * _Mapping sits at position 0 of _TypeMapType, the same index as the mapping list slot.
   */
  static final Object _Mapping[] = {
  };

  static final Object _TypeMapType[] = {
    _Mapping, 
  };
}

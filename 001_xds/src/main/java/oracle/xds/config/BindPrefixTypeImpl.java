/*
 * Reads and builds a bind-prefix element whose use-prefix children form a list kept in slot 0.
 * populateNodeArray walks the child nodes once and records every use-prefix child in that slot.
 * getUsePrefix returns the list for the same slot, and createJaxbNode turns each such child into a
 * UsePrefixTypeImpl.
 */
package oracle.xds.config;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds a bind-prefix element whose only child is the repeatable use-prefix element, held as a list
 * in slot 0.
 */
public class BindPrefixTypeImpl extends JaxbNode implements BindPrefixType {
  public BindPrefixTypeImpl(XMLDocument ownerDoc) {
    super("bindPrefixType","",ownerDoc);
  }
  public BindPrefixTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public BindPrefixTypeImpl(XMLElement node)  { super(node); }


  // list: use-prefix
  public List getUsePrefix() {
    // Slot 0 must stay in step with the position of _UsePrefix in _BindPrefixType and with the
    // index used in populateNodeArray.
    return super.getList("use-prefix", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    // getNamespaceURI gives null for an element without a namespace; mapping it to the empty
    // string lets the equals test below match it.
    if(namespace == null) {
      namespace = "";
    }
    if(name.equals("use-prefix") && namespace.equals("")) {
      UsePrefixTypeImpl obj = new UsePrefixTypeImpl((XMLElement)node);
      return obj;
    }
    // Any other child, or a use-prefix in some namespace, is not bound here and gives null.
    return null;
  }


 protected Object[] getSchemaObject() { return _BindPrefixType; }

  //cached node array for child elements
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Nodes without a local name, such as text between elements, are skipped before the
      // namespace test.
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      if(name != null && 
           name.equals("use-prefix") && 
           namespace.equals("")) {
         super.setNodeVectorValue("use-prefix", "", this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _UsePrefix[] = {
  };

  static final Object _BindPrefixType[] = {
    _UsePrefix, 
  };

}

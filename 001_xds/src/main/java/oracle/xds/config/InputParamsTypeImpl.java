/*
 * Binds an input-parameters element: the typeMatch attribute and the part children, which form a
 * list in slot 0. populateNodeArray records every part child in that slot. getPart returns the
 * list for the same slot, and createJaxbNode turns each part child into a PartTypeImpl.
 */
package oracle.xds.config;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds input-parameters: the typeMatch attribute and the repeatable part element, held as a list
 * in slot 0.
 */
public class InputParamsTypeImpl extends JaxbNode implements InputParamsType {
  public InputParamsTypeImpl(XMLDocument ownerDoc) {
    super("inputParamsType","",ownerDoc);
  }
  public InputParamsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public InputParamsTypeImpl(XMLElement node)  { super(node); }


  // attribute: typeMatch
  public void setTypeMatch(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // typeMatch is an attribute, so it takes no slot; only the part list uses slot 0.
    super.setJaxbAttr("typeMatch", "", lexval);
  }
  public String getTypeMatch() {
    String lexval = super.getJaxbAttr("typeMatch", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }


  // list: part
  public List getPart() {
    return super.getList("part", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null) {
      namespace = "";
    }
    // name is not null-checked here, so the node passed in must have a local name; any other name,
    // or a part in some namespace, gives null.
    if(name.equals("part") && namespace.equals("")) {
      PartTypeImpl obj = new PartTypeImpl((XMLElement)node);
      return obj;
    }
    return null;
  }


 protected Object[] getSchemaObject() { return _InputParamsType; }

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
           name.equals("part") && 
           namespace.equals("")) {
         // setNodeVectorValue is given the name, namespace and owner as well as the slot, because
         // slot 0 holds a list that may gather several part children.
         super.setNodeVectorValue("part", "", this, 0, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    super.populateNodeArray(node);
  }

  static final Object _Part[] = {
  };

  static final Object _InputParamsType[] = {
    _Part, 
  };

}

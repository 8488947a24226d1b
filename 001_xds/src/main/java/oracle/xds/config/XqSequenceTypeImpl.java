/*
 * Binds a sequence-type element with a single child, itemType, which holds a QN value in
 * node-array slot 0, the position of "itemType" in _XqSequenceType. The setter, the getter and
 * populateNodeArray all use that slot, and parsing records a matching child there before the
 * superclass pass runs.
 */
package oracle.xds.config;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XqSequenceTypeImpl extends oracle.xml.jaxb.JaxbNode
                                implements oracle.xds.config.XqSequenceType

{

  public XqSequenceTypeImpl(XMLDocument ownerDoc)

  {

    super("xqSequenceType", "", ownerDoc);


  }

  public XqSequenceTypeImpl(String name, String namespace,
                            XMLDocument ownerDoc)

  {

    super(name, namespace, ownerDoc);


  }

  public XqSequenceTypeImpl(XMLElement node)

  {

    super(node);


  }

  public void setItemType(oracle.xds.config.QN value)

  {

    super.setElement("itemType", "", (oracle.xml.jaxb.JaxbNode)value, 0);

  }

  public oracle.xds.config.QN getItemType()

  {
    // A new empty QNImpl tied to this document is built on each call and passed to getElement with
    // slot 0; the result is cast to QN.
    oracle.xds.config.QNImpl obj = new oracle.xds.config.QNImpl(getOwnerDocument());
    return (oracle.xds.config.QN)super.getElement("itemType", "", obj , 0);

  }

  public void populateNodeArray(XMLNode node)

  {

    String n1, n2;

    XMLNode n = (XMLNode)node.getFirstChild();

    int i = 0;

    while (n != null)

    {
      n1 = n.getLocalName();
      n2 = n.getNamespaceURI();

      //skip if comment
      if (n1 == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }

      if (n2 == null)
        n2 = "";


      // Children that carry a namespace URI never match, because only the empty namespace is
      // accepted.
      if ((n1 != null) && (n1.equals("itemType")) && (n2.equals("")))
      {

        super.setNodeArrayValue(0, n);

      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);

  }



  static final Object[] _XqSequenceType = {

    "itemType"

  };

  protected Object[] getSchemaObject()

  {

    return _XqSequenceType;

  }

}

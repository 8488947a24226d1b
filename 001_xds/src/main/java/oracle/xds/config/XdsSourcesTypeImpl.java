/*
 * Binds a sources container whose children can be any mix of wsdl-source, xqsview-source and
 * document-source elements. All three kinds share list slot 0. populateNodeArray records each
 * recognised child into that slot while walking siblings in order, and
 * getWsdlSourceOrXqsviewSourceOrDocumentSource exposes slot 0 as a single java.util.List.
 * createJaxbNode turns a child element into the matching nested wrapper class. The schema table
 * has one entry, an empty array, which stands for that shared slot.
 */
package oracle.xds.config;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XdsSourcesTypeImpl extends oracle.xml.jaxb.JaxbNode
                                implements oracle.xds.config.XdsSourcesType

{

  public XdsSourcesTypeImpl(XMLDocument ownerDoc)

  {

    super("xdsSourcesType", "", ownerDoc);


  }

  public XdsSourcesTypeImpl(String name, String namespace,
                            XMLDocument ownerDoc)

  {

    super(name, namespace, ownerDoc);


  }

  public XdsSourcesTypeImpl(XMLElement node)

  {

    super(node);


  }

  public java.util.List getWsdlSourceOrXqsviewSourceOrDocumentSource()

  {

    // Empty name and namespace are passed with slot 0, together with this object, whose class
    // defines createJaxbNode for the three source kinds.
    return super.getList("", "", this, 0);


  }

  public Object createJaxbNode(XMLNode node)

  {

    String n1 = node.getLocalName();

    String n2 = node.getNamespaceURI();

    if (n2 == null)
      n2 = "";


    // Each recognised name in the empty namespace yields a wrapper around the given node, so the
    // node is cast to XMLElement; for example, a document-source child becomes a
    // DocumentSourceImpl.
    if ((n1.equals("wsdl-source")) && (n2.equals("")))
    {
      oracle.xds.config.XdsSourcesTypeImpl.WsdlSourceImpl obj = new oracle.xds.config.XdsSourcesTypeImpl.WsdlSourceImpl((XMLElement)node);
      return (java.lang.Object)obj;
    }

    if ((n1.equals("xqsview-source")) && (n2.equals("")))
    {
      oracle.xds.config.XdsSourcesTypeImpl.XqsviewSourceImpl obj = new oracle.xds.config.XdsSourcesTypeImpl.XqsviewSourceImpl((XMLElement)node);
      return (java.lang.Object)obj;
    }

    if ((n1.equals("document-source")) && (n2.equals("")))
    {
      oracle.xds.config.XdsSourcesTypeImpl.DocumentSourceImpl obj = new oracle.xds.config.XdsSourcesTypeImpl.DocumentSourceImpl((XMLElement)node);
      return (java.lang.Object)obj;
    }

    // A node carrying the group's own name is turned into a String from its text through
    // createSimpleType.
    if ((n1.equals("WsdlSourceOrXqsviewSourceOrDocumentSource")) && (n2.equals("")))
    {

      return super.createSimpleType("java.lang.String", node.getText());
    }

    // Any other local name, or any non-empty namespace, gives null.
    return null;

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


      if (n1 != null)
      {

        if ((n1.equals("wsdl-source")) && (n2.equals("")))
        {

          // Every kind goes to slot 0, tagged with its own element name, so the three kinds end up
          // in one shared sequence instead of separate slots.
          super.setNodeVectorValue("wsdl-source", "", this, 0, n);

        }


        if ((n1.equals("xqsview-source")) && (n2.equals("")))
        {

          super.setNodeVectorValue("xqsview-source", "", this, 0, n);

        }


        if ((n1.equals("document-source")) && (n2.equals("")))
        {

          super.setNodeVectorValue("document-source", "", this, 0, n);

        }
      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);

  }


  static final Object[] _WsdlSourceOrXqsviewSourceOrDocumentSource = {

  };

  /**
   * Slot 0 of the schema table is the nested group array, matching the index 0 used by getList and
   * setNodeVectorValue.
   */
  static final Object[] _XdsSourcesType = {

    _WsdlSourceOrXqsviewSourceOrDocumentSource

  };

  protected Object[] getSchemaObject()

  {

    return _XdsSourcesType;

  }

  /**
   * Wraps a wsdl-source entry: it has the accessors of WsdlSourceTypeImpl under the element name
   * that createJaxbNode tests for.
   */
  public static class WsdlSourceImpl extends oracle.xds.config.WsdlSourceTypeImpl
                                     implements oracle.xds.config.XdsSourcesType.WsdlSource
{

  public WsdlSourceImpl(XMLDocument ownerDoc)
  {

    // The owner-document constructor fixes the element name to "wsdl-source" in the empty
    // namespace.
    super("wsdl-source", "", ownerDoc);


  }

  public WsdlSourceImpl(String name, String namespace,
                        XMLDocument ownerDoc)
  {

    super(name, namespace, ownerDoc);


  }

  public WsdlSourceImpl(XMLElement node)
  {

    super(node);


  }
}

/**
 * Follows the same pattern for xqsview-source, reusing the view-source accessors of
 * XdsViewSourceTypeImpl.
 */
public static class XqsviewSourceImpl extends oracle.xds.config.XdsViewSourceTypeImpl
                                      implements oracle.xds.config.XdsSourcesType.XqsviewSource
{

  public XqsviewSourceImpl(XMLDocument ownerDoc)
  {

    super("xqsview-source", "", ownerDoc);


  }

  public XqsviewSourceImpl(String name, String namespace,
                        XMLDocument ownerDoc)
  {

    super(name, namespace, ownerDoc);


  }

  public XqsviewSourceImpl(XMLElement node)
  {

    super(node);


  }
}

/**
 * Follows the same pattern for document-source, built on DocumentSourceTypeImpl.
 */
public static class DocumentSourceImpl extends oracle.xds.config.DocumentSourceTypeImpl
                                      implements oracle.xds.config.XdsSourcesType.DocumentSource
{

  public DocumentSourceImpl(XMLDocument ownerDoc)
  {

    super("document-source", "", ownerDoc);


  }

  public DocumentSourceImpl(String name, String namespace,
                        XMLDocument ownerDoc)
  {

    super(name, namespace, ownerDoc);


  }

  public DocumentSourceImpl(XMLElement node)
  {

    super(node);


  }
}

}

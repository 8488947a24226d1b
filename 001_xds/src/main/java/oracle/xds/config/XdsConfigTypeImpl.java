/*
 * Binds a configuration element to typed accessors: a version attribute that falls back to a
 * default, and two child elements, bind-prefix and xqs-sources, kept in node-array slots 0 and 1.
 * Those slot numbers are the positions of the names in _XdsConfigType. populateNodeArray fills the
 * same slots from parsed children, so the setters, the getters and the parse step all agree on
 * where each child is stored.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XdsConfigTypeImpl extends oracle.xml.jaxb.JaxbNode
                               implements oracle.xds.config.XdsConfigType

{

  public XdsConfigTypeImpl(XMLDocument ownerDoc)

  {

    // Without an explicit name, the element is named after the schema type, "xdsConfigType", in
    // the empty namespace.
    super("xdsConfigType", "", ownerDoc);


  }

  public XdsConfigTypeImpl(String name, String namespace,
                            XMLDocument ownerDoc)

  {

    super(name, namespace, ownerDoc);


  }

  public XdsConfigTypeImpl(XMLElement node)

  {

    super(node);


  }

  public void setVersion(String value)

  {

    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);

    super.setJaxbAttr("version", "", lexval);

  }

  public String getVersion()

  {

    String lexval = super.getJaxbAttr("version", "");

    String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);

    // A null parse result is replaced by "1.0", so this getter never returns null.
    if (value == null) value = "1.0";

    return value;

  }

  public void setBindPrefix(oracle.xds.config.BindPrefixType value)

  {

    super.setElement("bind-prefix", "", (oracle.xml.jaxb.JaxbNode)value, 0);

  }

  public oracle.xds.config.BindPrefixType getBindPrefix()

  {
    // Each call builds a fresh empty impl tied to this document and passes it to getElement with
    // slot 0; the result is then cast to the interface.
    oracle.xds.config.BindPrefixTypeImpl obj = new oracle.xds.config.BindPrefixTypeImpl(getOwnerDocument());
    return (oracle.xds.config.BindPrefixType)super.getElement("bind-prefix", "", obj , 0);

  }

  public void setXqsSources(oracle.xds.config.XdsSourcesType value)

  {

    super.setElement("xqs-sources", "", (oracle.xml.jaxb.JaxbNode)value, 1);

  }

  public oracle.xds.config.XdsSourcesType getXqsSources()

  {
    oracle.xds.config.XdsSourcesTypeImpl obj = new oracle.xds.config.XdsSourcesTypeImpl(getOwnerDocument());
    return (oracle.xds.config.XdsSourcesType)super.getElement("xqs-sources", "", obj , 1);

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
        // Text nodes also report a null local name, so whitespace between elements is stepped over
        // here as well.
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }

      // A missing namespace URI becomes "", so unqualified children can match the empty-namespace
      // tests below.
      if (n2 == null)
        n2 = "";


      // A child is matched only by local name plus the empty namespace; a bind-prefix element in
      // any other namespace is not recorded.
      if ((n1 != null) && (n1.equals("bind-prefix")) && (n2.equals("")))
      {

        super.setNodeArrayValue(0, n);

      }

      if ((n1 != null) && (n1.equals("xqs-sources")) && (n2.equals("")))
      {

        super.setNodeArrayValue(1, n);

      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    // The superclass pass runs only after this class has set its own slots.
    super.populateNodeArray(node);

  }



  static final Object[] _XdsConfigType = {

    "bind-prefix", "xqs-sources"

  };

  protected Object[] getSchemaObject()

  {

    return _XdsConfigType;

  }

}

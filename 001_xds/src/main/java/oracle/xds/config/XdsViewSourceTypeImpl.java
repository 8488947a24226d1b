/*
 * Binds a view source element, adding a WSDLvisibility attribute and three children (repository,
 * queryName and input-parameters) to what SourceTypeImpl provides. The children are kept in
 * node-array slots 4, 5 and 6, their positions in _XdsViewSourceType. Slots 0 to 3 name
 * function-name, cache-properties, output-element and error-message, which this class never sets.
 * populateNodeArray fills slots 4 to 6 from parsed children before handing the node to the
 * superclass pass.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class XdsViewSourceTypeImpl extends oracle.xds.config.SourceTypeImpl
                                   implements oracle.xds.config.XdsViewSourceType

{

  public XdsViewSourceTypeImpl(XMLDocument ownerDoc)

  {

    super("xdsViewSourceType", "", ownerDoc);


  }

  public XdsViewSourceTypeImpl(String name, String namespace,
                            XMLDocument ownerDoc)

  {

    super(name, namespace, ownerDoc);


  }

  public XdsViewSourceTypeImpl(XMLElement node)

  {

    super(node);


  }

  public void setWSDLvisibility(boolean value)

  {

    // The boolean is stored in its lexical form through printBoolean and read back through
    // parseBoolean.
    String lexval = JaxbDatatypeConverter.printBoolean(value);

    super.setJaxbAttr("WSDLvisibility", "", lexval);

  }

  public boolean isWSDLvisibility()

  {

    String lexval = super.getJaxbAttr("WSDLvisibility", "");

    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);

    if (value == false) value = false;

    return value;

  }









  public void setRepository(String value)

  {

    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);

    // repository is written with the any-simple-type converter and queryName with the string
    // converter, and each getter parses with the matching counterpart; if one side of a pair
    // changes, the other must change with it.
    super.setJaxbElement("repository", "", lexval, 4);

  }

  public String getRepository()

  {

    String lexval = super.getJaxbElement("repository", "", 4);

    String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);

    return value;

  }






  public void setQueryName(String value)

  {

    String lexval = JaxbDatatypeConverter.printString(value);

    super.setJaxbElement("queryName", "", lexval, 5);

  }

  public String getQueryName()

  {

    String lexval = super.getJaxbElement("queryName", "", 5);

    String value = JaxbDatatypeConverter.parseString(lexval);

    return value;

  }






  public void setInputParameters(oracle.xds.config.InputParamsType value)

  {

    super.setElement("input-parameters", "", (oracle.xml.jaxb.JaxbNode)value, 6);

  }

  public oracle.xds.config.InputParamsType getInputParameters()

  {
    // A new empty InputParamsTypeImpl for this document is passed to getElement along with slot 6.
    oracle.xds.config.InputParamsTypeImpl obj = new oracle.xds.config.InputParamsTypeImpl(getOwnerDocument());
    return (oracle.xds.config.InputParamsType)super.getElement("input-parameters", "", obj , 6);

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


      // Only the local name and the empty namespace are compared; a child such as function-name
      // matches none of these tests.
      if ((n1 != null) && (n1.equals("repository")) && (n2.equals("")))
      {

        super.setNodeArrayValue(4, n);

      }

      if ((n1 != null) && (n1.equals("queryName")) && (n2.equals("")))
      {

        super.setNodeArrayValue(5, n);

      }

      if ((n1 != null) && (n1.equals("input-parameters")) && (n2.equals("")))
      {

        super.setNodeArrayValue(6, n);

      }

      n = (XMLNode)n.getNextSibling();
      i++;
    }

    super.populateNodeArray(node);

  }



  /**
   * The index in this array is the slot number used above, so inserting a name shifts every later
   * slot and must be mirrored in the 4, 5 and 6 literals.
   */
  static final Object[] _XdsViewSourceType = {

    "function-name", "cache-properties", "output-element", "error-message", "repository", "queryName", "input-parameters"

  };

  protected Object[] getSchemaObject()

  {

    return _XdsViewSourceType;

  }

}

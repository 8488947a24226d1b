/*
 * Gives the xqs-config root element the accessors of XdsConfigTypeImpl; the owner-document
 * constructor names the element "xqs-config" instead of "xdsConfigType", and the other
 * constructors pass straight through.
 */
package oracle.xds.config;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class XqsConfigImpl extends oracle.xds.config.XdsConfigTypeImpl
                               implements oracle.xds.config.XqsConfig
{

  public XqsConfigImpl(XMLDocument ownerDoc)
  {

    super("xqs-config", "", ownerDoc);


  }

  public XqsConfigImpl(String name, String namespace,
                            XMLDocument ownerDoc)
  {

    super(name, namespace, ownerDoc);


  }

  public XqsConfigImpl(XMLElement node)
  {

    super(node);


  }
}

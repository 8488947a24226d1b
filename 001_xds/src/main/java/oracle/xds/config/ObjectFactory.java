package oracle.xds.config;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Factory of the binding objects of this package; the JAXB context hands it the root element of a
 * parsed configuration.
 */
public class ObjectFactory {

  public ObjectFactory() {
  }

  /**
   * Only an xqs-config root in the empty namespace becomes an XqsConfigImpl; any other node gives
   * null.
   */
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null) {
      namespace = "";
    }
    if(name.equals("xqs-config") && namespace.equals("")) {
      XqsConfigImpl obj = new XqsConfigImpl((XMLElement)node);
      return obj;
    }
    return null;
  }
}

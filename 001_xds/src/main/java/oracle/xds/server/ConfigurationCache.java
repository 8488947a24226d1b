package oracle.xds.server;

import java.util.HashMap;
import java.util.Map;

import oracle.xds.function.wsdl.WSDLParser;

/**
 * Parsed WSDL documents by URL, shared by the functions that use them.
 */
public class ConfigurationCache {
  private static Map parsedWSDL = new HashMap();

  public static synchronized WSDLParser getParsedWSDL(String wsdlURL) throws Exception {
    WSDLParser parser = (WSDLParser)parsedWSDL.get(wsdlURL);
    if (parser == null) {
      parser = new WSDLParser(wsdlURL);
      parsedWSDL.put(wsdlURL, parser);
    }
    return parser;
  }

  public static synchronized void clear() {
    parsedWSDL.clear();
  }
}

package oracle.xds.server;

import oracle.xml.xqxp.functions.OXMLFunctionNSResolver;
import oracle.xml.xqxp.functions.OXMLFunctionNSResolverFactory;

/**
 * Gives the XQuery engine the resolver of XDS functions bound in JNDI.
 */
public class XDSFunctionNSResolverFactory implements OXMLFunctionNSResolverFactory {
  public OXMLFunctionNSResolver createResolver() {
    return new JNDIFunctionNSResolver();
  }
}

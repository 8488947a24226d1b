/*
 * Stand-in for the XQuery engine's resolver factory (oracle.xml.xqxp.functions). The classes named,
 * space separated, in the system property oracle.xquery.OXMLFunctionNSResolverFactories are
 * asked for a resolver each time a query is prepared.
 */
package oracle.xml.xqxp.functions;

public interface OXMLFunctionNSResolverFactory {

    OXMLFunctionNSResolver createResolver();
}

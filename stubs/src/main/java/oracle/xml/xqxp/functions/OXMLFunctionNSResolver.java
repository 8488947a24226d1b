/*
 * Stand-in for the XQuery engine's namespace-to-library resolver (oracle.xml.xqxp.functions).
 */
package oracle.xml.xqxp.functions;

public interface OXMLFunctionNSResolver {

    /** The library of the namespace, or null when the resolver has none. */
    OXMLFunctionLibrary getLibrary(String namespace);
}

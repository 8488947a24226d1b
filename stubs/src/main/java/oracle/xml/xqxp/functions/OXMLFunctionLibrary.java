/*
 * Stand-in for the XQuery engine's function library of one namespace (oracle.xml.xqxp.functions).
 */
package oracle.xml.xqxp.functions;

public abstract class OXMLFunctionLibrary {

    /** The function of that name and number of arguments, or null. */
    public abstract OXMLFunction getFunction(String name, int arity);
}

/*
 * Stand-in for the XQuery engine's external function that may carry an SQL expression
 * (oracle.xml.xqxp.functions); this engine always invokes it.
 */
package oracle.xml.xqxp.functions;

public abstract class OXMLSQLExprFunction extends OXMLFunction {
}

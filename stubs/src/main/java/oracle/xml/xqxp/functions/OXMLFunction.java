/*
 * Stand-in for the XQuery engine's external function (oracle.xml.xqxp.functions).
 */
package oracle.xml.xqxp.functions;

import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;

public abstract class OXMLFunction {

    public abstract int getNumberArgs();

    public abstract OXMLSequenceType getArgType(int argIndex);

    public abstract OXMLSequenceType getReturnType();

    public abstract OXMLSequence invoke(OXMLFunctionContext ctx, OXMLSequence[] args);
}

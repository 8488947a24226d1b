/*
 * Stand-in for the XQuery engine's built-in function helpers (oracle.xml.xqxp.functions.builtIns):
 * the sequence types of xs:int and xs:long.
 */
package oracle.xml.xqxp.functions.builtIns;

import oracle.xml.xqxp.datamodel.OXMLSequenceType;

public class FNUtil {
    public static final OXMLSequenceType TINT = new OXMLSequenceType(13, 1);
    public static final OXMLSequenceType TLONG = new OXMLSequenceType(16, 1);
}

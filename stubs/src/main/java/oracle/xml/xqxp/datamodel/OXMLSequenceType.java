/*
 * Stand-in for the XQuery engine's sequence type (oracle.xml.xqxp.datamodel): an item type code
 * with an occurrence. Item type codes: 30 string, 13 int, 16 long, 14 integer, 18 decimal,
 * 19 double, 21 float, 11 boolean, 17 dateTime, 20 duration, 7 dayTimeDuration,
 * 8 yearMonthDuration, 9 anyURI, 27 hexBinary, 10 base64Binary, 99 node, 0 any item. Occurrences:
 * 1 exactly one, 2 zero or one, 3 one or more, 4 zero or more.
 */
package oracle.xml.xqxp.datamodel;

import java.io.Serializable;

public class OXMLSequenceType implements Serializable {
    public static final int ITEM = 0;
    public static final int NODE = 99;

    public static final OXMLSequenceType TSTRING = new OXMLSequenceType(30, 1);
    public static final OXMLSequenceType TFLOAT = new OXMLSequenceType(21, 1);
    public static final OXMLSequenceType TINTEGER = new OXMLSequenceType(14, 1);
    public static final OXMLSequenceType TDOUBLE = new OXMLSequenceType(19, 1);
    public static final OXMLSequenceType TBOOLEAN = new OXMLSequenceType(11, 1);
    public static final OXMLSequenceType TDECIMAL = new OXMLSequenceType(18, 1);
    public static final OXMLSequenceType TANYURI = new OXMLSequenceType(9, 1);
    public static final OXMLSequenceType THEXBINARY = new OXMLSequenceType(27, 1);
    public static final OXMLSequenceType TBASE64BINARY = new OXMLSequenceType(10, 1);
    public static final OXMLSequenceType TDATETIME = new OXMLSequenceType(17, 1);
    public static final OXMLSequenceType TDURATION = new OXMLSequenceType(20, 1);
    public static final OXMLSequenceType TDTDURATION = new OXMLSequenceType(7, 1);
    public static final OXMLSequenceType TYMDURATION = new OXMLSequenceType(8, 1);
    public static final OXMLSequenceType ITEM_ONE = new OXMLSequenceType(ITEM, 1);
    public static final OXMLSequenceType ITEM_ZERO_OR_ONE = new OXMLSequenceType(ITEM, 2);
    public static final OXMLSequenceType ITEM_ZERO_OR_MORE = new OXMLSequenceType(ITEM, 4);
    public static final OXMLSequenceType NODE_ONE = new OXMLSequenceType(NODE, 1);
    public static final OXMLSequenceType NODE_ZERO_OR_ONE = new OXMLSequenceType(NODE, 2);

    private int code;
    private int occurence;

    public OXMLSequenceType(int code, int occurence) {
        this.code = code;
        this.occurence = occurence;
    }

    public static OXMLSequenceType createSequenceType(OXMLSequenceType itemType, int occurence) {
        return new OXMLSequenceType(itemType == null ? ITEM : itemType.code, occurence);
    }

    /** A node type; the node kind is not distinguished. */
    public static OXMLSequenceType createNodeType(int kind, int occurence) {
        return new OXMLSequenceType(NODE, occurence);
    }

    public int getTypeCode() {
        return code;
    }

    public int getOccurence() {
        return occurence;
    }

    public void setOccurence(int occurence) {
        this.occurence = occurence;
    }

    public boolean isNode() {
        return code == NODE;
    }

    /** True when the item type code is t or one of its subtypes. */
    public static boolean isSubtype(int code, int t) {
        if (code == t || t == ITEM)
            return true;
        switch (code) {
        case 13:
            return t == 16 || t == 14 || t == 18;
        case 16:
            return t == 14 || t == 18;
        case 14:
            return t == 18;
        case 7:
        case 8:
            return t == 20;
        }
        return false;
    }

    public boolean isOfTypeIgnoreOccurence(OXMLSequenceType t) {
        return isSubtype(code, t.code);
    }

    /** The item type is a subtype of t's and every count this type allows, t allows too. */
    public boolean isOfType(OXMLSequenceType t) {
        return isOfTypeIgnoreOccurence(t) && (t.occurence == occurence || t.occurence == 4 ||
                                              (t.occurence == 2 && occurence == 1) ||
                                              (t.occurence == 3 && occurence == 1));
    }

    public String toString() {
        String name = code == ITEM ? "item()" : code == NODE ? "node()" : "xs:" + XMLItem.typeName(code);
        return name + (occurence == 2 ? "?" : occurence == 3 ? "+" : occurence == 4 ? "*" : "");
    }
}

/*
 * Stand-in for the XQuery engine's item (oracle.xml.xqxp.datamodel): a typed atomic value or a DOM
 * node. Type codes are those of OXMLSequenceType; a subtype answers for its super types.
 */
package oracle.xml.xqxp.datamodel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;

import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.XdmAtomicValue;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.XQException;

public class XMLItem implements Serializable {
    protected int code = OXMLSequenceType.ITEM;
    protected Object value;

    public static String typeName(int code) {
        switch (code) {
        case 30: return "string";
        case 13: return "int";
        case 16: return "long";
        case 14: return "integer";
        case 18: return "decimal";
        case 19: return "double";
        case 21: return "float";
        case 11: return "boolean";
        case 17: return "dateTime";
        case 20: return "duration";
        case 7: return "dayTimeDuration";
        case 8: return "yearMonthDuration";
        case 9: return "anyURI";
        case 27: return "hexBinary";
        case 10: return "base64Binary";
        }
        return null;
    }

    public static ItemType saxonType(int code) {
        switch (code) {
        case 30: return ItemType.STRING;
        case 13: return ItemType.INT;
        case 16: return ItemType.LONG;
        case 14: return ItemType.INTEGER;
        case 18: return ItemType.DECIMAL;
        case 19: return ItemType.DOUBLE;
        case 21: return ItemType.FLOAT;
        case 11: return ItemType.BOOLEAN;
        case 17: return ItemType.DATE_TIME;
        case 20: return ItemType.DURATION;
        case 7: return ItemType.DAY_TIME_DURATION;
        case 8: return ItemType.YEAR_MONTH_DURATION;
        case 9: return ItemType.ANY_URI;
        case 27: return ItemType.HEX_BINARY;
        case 10: return ItemType.BASE64_BINARY;
        }
        return ItemType.UNTYPED_ATOMIC;
    }

    public boolean instanceOfType(int type) {
        return OXMLSequenceType.isSubtype(code, type);
    }

    public OXMLSequenceType getItemType() {
        return new OXMLSequenceType(code, 1);
    }

    /** The value as a lexical form the schema type accepts, before canonicalisation. */
    String rawLexical() {
        return rawLexical(value);
    }

    private String rawLexical(Object value) {
        if (value instanceof BigDecimal)
            return (code == 13 || code == 16 || code == 14) ? ((BigDecimal)value).toBigInteger().toString() :
                   ((BigDecimal)value).toPlainString();
        if (value instanceof Double) {
            double d = ((Double)value).doubleValue();
            if (Double.isInfinite(d))
                return d > 0 ? "INF" : "-INF";
            if (code == 13 || code == 16 || code == 14 || code == 18)
                return rawLexical(BigDecimal.valueOf(d));
            return code == 21 ? Float.toString((float)d) : Double.toString(d);
        }
        return String.valueOf(value);
    }

    /** The atomic value as the XQuery engine sees it. */
    public XdmAtomicValue toAtomicValue() {
        try {
            return new XdmAtomicValue(rawLexical(), saxonType(code));
        } catch (Exception ex) {
            throw new XQException("FORG0001: " + rawLexical() + " is not a valid xs:" + typeName(code), ex);
        }
    }

    public String getLexicalValue() {
        if (code == OXMLSequenceType.NODE)
            return getNode().getText();
        return toAtomicValue().getStringValue();
    }

    public String getString() {
        return (value instanceof String) ? (String)value : getLexicalValue();
    }

    public boolean intFormat() {
        return value instanceof Integer;
    }

    public int getInt() {
        return (value instanceof Number) ? ((Number)value).intValue() : Integer.parseInt(getLexicalValue());
    }

    public BigDecimal getDecimal() {
        if (value instanceof BigDecimal)
            return (BigDecimal)value;
        return new BigDecimal(getLexicalValue());
    }

    public double getDouble() {
        try {
            return (value instanceof Number) ? ((Number)value).doubleValue() : toAtomicValue().getDoubleValue();
        } catch (Exception ex) {
            throw new XQException(ex.getMessage(), ex);
        }
    }

    public float getFloat() {
        return (float)getDouble();
    }

    public boolean getBoolean() {
        return (value instanceof Boolean) ? ((Boolean)value).booleanValue() : "true".equals(getLexicalValue());
    }

    public GregorianCalendar getCalendar() {
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(getLexicalValue()).toGregorianCalendar();
        } catch (Exception ex) {
            throw new XQException(ex.getMessage(), ex);
        }
    }

    public XMLNode getNode() {
        return (XMLNode)value;
    }

    public String toString() {
        return code == OXMLSequenceType.NODE ? String.valueOf(value) : rawLexical();
    }
}

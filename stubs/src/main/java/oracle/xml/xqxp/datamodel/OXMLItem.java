/*
 * Stand-in for the XQuery engine's settable item (oracle.xml.xqxp.datamodel).
 */
package oracle.xml.xqxp.datamodel;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.XQException;

public class OXMLItem extends XMLItem {

    private void set(OXMLSequenceType type, Object v) {
        code = type.getTypeCode();
        value = v;
    }

    public void setString(OXMLSequenceType type, String v) {
        set(type, v);
    }

    public void setInt(OXMLSequenceType type, int v) {
        set(type, Integer.valueOf(v));
    }

    public void setDecimal(OXMLSequenceType type, BigDecimal v) {
        set(type, v);
    }

    public void setDouble(OXMLSequenceType type, double v) {
        set(type, Double.valueOf(v));
    }

    public void setBoolean(OXMLSequenceType type, boolean v) {
        set(type, Boolean.valueOf(v));
    }

    /** With timezone false the value is a local date and time without a zone. */
    public void setCalendar(OXMLSequenceType type, boolean timezone, GregorianCalendar cal) {
        try {
            XMLGregorianCalendar x = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
            if (!timezone)
                x.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
            set(type, x.toXMLFormat());
        } catch (Exception ex) {
            throw new XQException(ex.getMessage(), ex);
        }
    }

    /** A duration from a number of months and a number of seconds. */
    public void setDuration(OXMLSequenceType type, int months, double seconds) {
        boolean neg = months < 0 || seconds < 0;
        int m = Math.abs(months);
        StringBuffer lex = new StringBuffer(neg ? "-P" : "P");
        if (type.getTypeCode() != 7)
            lex.append(m / 12).append("Y").append(m % 12).append("M");
        if (type.getTypeCode() != 8)
            lex.append("T").append(BigDecimal.valueOf(Math.abs(seconds)).stripTrailingZeros().toPlainString()).append("S");
        set(type, lex.toString());
    }

    public void setNode(XMLNode node) {
        set(OXMLSequenceType.NODE_ONE, node);
    }

    /** Casts the value to the given atomic type, as XQuery's cast does. */
    public void convert(OXMLSequenceType type) {
        int from = code;
        Object old = value;
        String lexical = getString();
        code = type.getTypeCode();
        value = lexical;
        try {
            value = toAtomicValue().getStringValue();
        } catch (XQException ex) {
            code = from;
            value = old;
            throw ex;
        }
        if (code == 13 || code == 16 || code == 14) {
            BigInteger i = new BigInteger((String)value);
            value = i.bitLength() < 32 ? (Object)Integer.valueOf(i.intValue()) : new BigDecimal(i);
        }
    }
}

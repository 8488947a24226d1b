/*
 * Stand-in for the JAXB 1 runtime's lexical converter (oracle.xml.jaxb). A missing value (null)
 * parses to null, false or 0.
 */
package oracle.xml.jaxb;

import java.math.BigInteger;

/**
 * Passes strings through unchanged; parseBoolean gives true only for a trimmed "true" or "1", so
 * "TRUE" or "yes" give false.
 */
public class JaxbDatatypeConverter {

    public static String printAnySimpleType(String value) {
        return value;
    }

    public static String parseAnySimpleType(String lexval) {
        return lexval;
    }

    public static String printString(String value) {
        return value;
    }

    public static String parseString(String lexval) {
        return lexval;
    }

    public static String printBoolean(boolean value) {
        return String.valueOf(value);
    }

    public static boolean parseBoolean(String lexval) {
        return lexval != null && (lexval.trim().equals("true") || lexval.trim().equals("1"));
    }

    public static String printInt(int value) {
        return String.valueOf(value);
    }

    public static int parseInt(String lexval) {
        return lexval == null ? 0 : Integer.parseInt(lexval.trim());
    }

    public static String printInteger(BigInteger value) {
        return value == null ? null : value.toString();
    }

    public static BigInteger parseInteger(String lexval) {
        return lexval == null ? null : new BigInteger(lexval.trim());
    }
}

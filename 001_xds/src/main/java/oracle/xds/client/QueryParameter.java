package oracle.xds.client;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.GregorianCalendar;

import javax.xml.namespace.QName;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.datamodel.OXMLItem;

/**
 *
 * XDS QueryParameter class. Holds external parameter definitions for XDS queries.
 *
 *
 */
public class QueryParameter implements Serializable {

    /**
     * Data type definitions - All recognized Schema data types
     */
    public static final int TYPE_STRING      = 2;
    public static final int TYPE_FLOAT       = 3;
    public static final int TYPE_INT         = 4;
    public static final int TYPE_BOOLEAN     = 5;
    public static final int TYPE_NODE        = 6;
    public static final int TYPE_DOUBLE      = 7;
    public static final int TYPE_URI         = 8;
    public static final int TYPE_INTEGER     = 9;
    public static final int TYPE_DECIMAL     = 10;
    public static final int TYPE_LONG        = 11;
    public static final int TYPE_HEXBIN      = 12;
    public static final int TYPE_BASE64BIN   = 13;
    public static final int TYPE_DATETIME    = 14;
    public static final int TYPE_DURATION    = 15;
    public static final int TYPE_YM_DURATION = 16;
    public static final int TYPE_DT_DURATION = 17;

    private QName qName     = null;
    private OXMLItem value  = null;

    /**
     * Fields are shared between types, and getters never check valueType. intValue serves setInt,
     * setInteger(int) and setYearMonthDuration; longValue serves setLong and setInteger(long);
     * doubleValue serves setDouble and setDayTimeDuration; stringValue serves the string,
     * dateTime-string, duration, hexBinary and base64Binary setters. After setInt(5) then
     * setYearMonthDuration(12), getInt returns 12.
     */
    private int intValue;
    private long longValue;
    private BigDecimal integerValue;
    /**
     * Also holds the timezone flag of setDateTime(GregorianCalendar, boolean), so getBoolean and
     * getTimezone read the same field.
     */
    private boolean booleanValue;
    /**
     * Exactly one of these three is true after any setInteger call. setInt and setLong leave them
     * as they were, so check valueType before trusting them.
     */
    private boolean isIntegerInt = false;
    private boolean isIntegerLong = false;
    private boolean isIntegerBig = false;
    private float floatValue;
    private String stringValue;
    private XMLNode nodeValue;
    private double doubleValue;
    private URI uriValue;
    private GregorianCalendar calendarValue;
    private boolean isDateTimeString = false;

    private BigDecimal decimalValue;
    /**
     * Type constants start at 2, so a new instance reports 0 from getValueType until a setter
     * runs, a value that matches none of them.
     */
    private int valueType;



    /**
     * constructor
     *
     */
    public QueryParameter()
    {
    }


    /**
     * constructor
     *
     */
    public QueryParameter(String localName)
    {
        qName = new QName(localName);
    }


    /**
     * constructor
     *
     */
    public QueryParameter(String nameSpace, String localName)
    {
        // A null, empty or all-blank namespace yields a QName with no namespace. A non-blank one
        // is used untrimmed, so " ns" keeps its leading space.
        if (nameSpace != null && ! nameSpace.trim().equals(""))
            qName = new QName(nameSpace, localName);
        else
            qName = new QName(localName);
    }


    /**
     * get the name of this parameter
     *
     * @return QName
     */
    public QName getName()
    {
        return qName;
    }

    /**
     * set the name of this parameter
     *
     */
    public void setName(String nameSpace, String localName)
    {
        // Same namespace rule as the two-argument constructor.
        if (nameSpace != null && ! nameSpace.trim().equals(""))
            qName = new QName(nameSpace, localName);
        else
            qName = new QName(localName);
    }



    /**
     * returns the type of this parameter's value
     *
     */
    public int getValueType()
    {
        return valueType;
    }

    /**
     * sets the type of this parameter's value
     *
     */
    public void setValueType(int type)
    {
        // Changes only the type tag; no value is converted or moved between fields.
        this.valueType = type;
    }


    /**
     * Set the parameter to be a boolean value
     *
     * @param         b boolean
     */
    public void setBoolean(boolean b)
    {
        booleanValue = b;
        valueType  = TYPE_BOOLEAN;
    }

    /**
     * Get boolean value of this parameter
     *
     * @return boolean
     */
    public boolean getBoolean()
    {
        return booleanValue;
    }

    /**
     * Set the parameter to be a float value
     *
     * @param         f float
     */
    public void setFloat(float f)
    {
        floatValue = f;
        valueType  = TYPE_FLOAT;
    }

    /**
     * Get float  value of this parameter
     *
     * @return float
     */
    public float getFloat()
    {
        return floatValue;
    }

    /**
     * Set the parameter to be an int value
     *
     * @param         i int
     */
    public void setInt(int i)
    {
        intValue   = i;
        valueType  = TYPE_INT;
    }

    /**
     * Get int value of this parameter
     *
     * @return int
     */
    public int getInt()
    {
        return intValue;
    }

    /**
     * Set the parameter to be an long value
     *
     * @param         i long
     */
    public void setLong(long i)
    {
        longValue  = i;
        valueType  = TYPE_LONG;
    }

    /**
     * Get long value of this parameter
     *
     * @return long
     */
    public long getLong()
    {
        return longValue;
    }

    /**
     * Set the parameter to be an integer value
     *
     * @param         i int
     */
    public void setInteger(int i)
    {
        isIntegerInt = true;
        isIntegerLong = false;
        isIntegerBig = false;
        intValue   = i;
        valueType  = TYPE_INTEGER;
    }

    /**
     * Set the parameter to be an integer value
     *
     * @param         l long
     */
    public void setInteger(long l)
    {
        isIntegerLong = true;
        isIntegerInt = false;
        isIntegerBig = false;
        longValue  = l;
        valueType  = TYPE_INTEGER;
    }

    /**
     * Set the parameter to be an integer value
     *
     * @param         s BigInteger
     */
    public void setInteger(BigInteger s)
    {
        isIntegerBig = true;
        isIntegerLong = false;
        isIntegerInt = false;
        // Wrapping as a BigDecimal of scale 0 keeps the value exact, so getInteger returns the
        // same number, e.g. 12345678901234567890 in and out.
        integerValue  = new BigDecimal(s);
        valueType  = TYPE_INTEGER;
    }

    /**
     * Is the integer an int?
     */
    boolean isIntegerInt()
    {
        return isIntegerInt;
    }

    /**
     * Is the integer an long?
     */
    boolean isIntegerLong()
    {
        return isIntegerLong;
    }

    /**
     * Is the integer a bignum?
     */
    boolean isIntegerBig()
    {
        return isIntegerBig;
    }

    /**
     * Get integer value of this parameter
     *
     * @return int
     */
    int getIntegerInt()
    {
        return intValue;
    }

    /**
     * Get integer value of this parameter
     *
     * @return long
     */
    long getIntegerLong()
    {
        return longValue;
    }

    /**
     * Get integer value of this parameter
     *
     * @return BigDecimal
     */
    BigDecimal getIntegerBigDecimal()
    {
        return integerValue;
    }

    /**
     * Get integer value of this parameter
     *
     * @return BigInteger
     */
    public BigInteger getInteger()
    {
        // Valid only after setInteger(BigInteger). The int and long variants leave integerValue
        // untouched, so this returns an older value, or throws NullPointerException on an instance
        // where it was never set.
        return integerValue.toBigInteger();
    }

    /**
     * Set the parameter to be a Node value
     *
     * @param         Node to assign to this parameter
     */
    public void setNode(org.w3c.dom.Node n)
    {
        // The node must be an XMLNode; any other DOM implementation throws ClassCastException
        // here, while null is stored as is.
        nodeValue = (XMLNode) n;
        valueType  = TYPE_NODE;
    }

    /**
     * Get the Node value of this parameter
     *
     * @return  Node parameter value
     */
    public XMLNode getNode()
    {
        return nodeValue;
    }

    /**
     * Set the parameter to be a String value
     *
     * @param         String to assign to this parameter
     */
    public void setString(String s)
    {
        stringValue = s;
        valueType  = TYPE_STRING;
    }

    /**
     * Get String value of this parameter
     *
     * @return  String
     */
    public String getString()
    {
        return stringValue;
    }

    /**
     * Set the parameter to be a double value
     *
     * @param         double to assign to this parameter
     */
    public void setDouble(double s)
    {
        doubleValue = s;
        valueType  = TYPE_DOUBLE;
    }

    /**
     * Get double value of this parameter
     *
     * @return  double
     */
    public double getDouble()
    {
        return doubleValue;
    }

    /**
     * Set the parameter to be an anyURI value
     *
     * @param         anyURI to assign to this parameter
     */
    public void setAnyURI(URI s)
    {
        uriValue = s;
        valueType  = TYPE_URI;
    }

    /**
     * Get anyURI value of this parameter
     *
     * @return  anyURI
     */
    public URI getAnyURI()
    {
        return uriValue;
    }

    /**
     * Set the decimal value of this parameter
     *
     * @param         BigDecimal to assign to this parameter
     */
    public void setDecimal(BigDecimal s)
    {
        decimalValue = s;
        valueType  = TYPE_DECIMAL;
    }

    /**
     * get BigDecimal value of this parameter
     *
     * @return  BigDecimal
     */
    public BigDecimal getDecimal()
    {
        return decimalValue;
    }

    /**
     * set calendar value of this parameter
     *
     * @param	 GregorianCalendar, boolean
     */
    public void setDateTime(GregorianCalendar cal, boolean tz)
    {
        calendarValue = cal;
        booleanValue = tz;
        // Clearing the string and the flag leaves the calendar as the only dateTime form;
        // isDateTimeString tells readers which form to use.
        stringValue = null;
        isDateTimeString = false;
        valueType = TYPE_DATETIME;
    }

	/**
	 * set dateTime value as string.
	 * the dateTime value string may not be valid
     *
     * @param dtStr DateTime string
     */
    public void setDateTime(String dtStr)
    {
		stringValue = dtStr;
        // No timezone flag is given with a string, so getTimezone returns false.
        booleanValue = false;
        calendarValue = null;
        isDateTimeString = true;
        valueType = TYPE_DATETIME;
    }

    /**
     * Is the dateTime value held as a string?
     *
     * @return boolean
     */
    public boolean isDateTimeString()
    {
        return isDateTimeString;
    }

    /**
     * Get calendar value of this parameter
     *
     * @return GregorianCalendar
     */
    public GregorianCalendar getCalendar()
    {
        return calendarValue;
    }

    /**
     * Get timezone value of this parameter.  If none was specified
     * false is returned.
     *
     * @return boolean
     */
    public boolean getTimezone()
    {
        return booleanValue;
    }

    /**
     * set duration value of this parameter
     *
     * @param	string
     */
    public void setDuration(String lex)
    {
        stringValue = lex;
        valueType = TYPE_DURATION;
    }

    /**
     * Get duration value of this parameter.
     *
     * @return String
     */
    public String getDuration()
    {
        return stringValue;
    }

    /**
     * set dayTimeDuration value of this parameter
     *
     * @param	double
     */
    public void setDayTimeDuration(double secs)
    {
        doubleValue = secs;
        valueType = TYPE_DT_DURATION;
    }

    /**
     * Get dayTimeDuration value of this parameter.
     *
     * @return double
     */
    public double getDayTimeDuration()
    {
        return doubleValue;
    }

    /**
     * set yearMonthDuration value of this parameter
     *
     * @param	int
     */
    public void setYearMonthDuration(int months)
    {
        intValue = months;
        valueType = TYPE_YM_DURATION;
    }

    /**
     * Get yearMonthDuration value of this parameter.
     *
     * @return int
     */
    public int getYearMonthDuration()
    {
        return intValue;
    }

    /**
     * Set the parameter to be a hexBinary value
     *
     * @param         String to assign to this parameter
     */
    public void setHexBinary(String s)
    {
        stringValue = s;
        valueType  = TYPE_HEXBIN;
    }

    /**
     * Get String value of this parameter
     *
     * @return  String
     */
    public String getHexBinary()
    {
        return stringValue;
    }

    /**
     * Set the parameter to be a base64Binary value
     *
     * @param         String to assign to this parameter
     */
    public void setBase64Binary(String s)
    {
        stringValue = s;
        valueType  = TYPE_BASE64BIN;
    }

    /**
     * Get String value of this parameter
     *
     * @return  String
     */
    public String getBase64Binary()
    {
        return stringValue;
    }



}

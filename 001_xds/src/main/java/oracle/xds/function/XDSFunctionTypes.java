/*
 * Collects the QNames of the supported XML Schema simple types in the 2001 and 1999 schema
 * namespaces and the xpath-datatypes namespace. It derives each QName's string form and uses those
 * strings as keys in two maps to OXML sequence types. XDSFunction resolves a declared parameter or
 * output type by turning a QName into a string and looking it up in schema2XQueryRegistry first,
 * then in schema992XQueryRegistry. Static fields initialize in textual order, and these QName and
 * string fields are not compile-time constants, so the maps must stay below the constants they
 * use.
 */
package oracle.xds.function;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.xds.wsif.providers.sql.WSIFSQLConstants;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.builtIns.FNUtil;

public class XDSFunctionTypes {

  public static final String XDS_URI =
      "http://xmlns.oracle.com/ias/xqs/";

  public static final String XDSTYPES_URI =
      "http://xmlns.oracle.com/ias/xqs/types/";


  //Schema namespace
  public static final String SCHEMA_URI =
      "http://www.w3.org/2001/XMLSchema";

  public static final String XSI_NS      =
      "http://www.w3.org/2001/XMLSchema-instance";

  /**
   * Only dayTimeDuration and yearMonthDuration use this namespace. XDSFunction.getOXMLSeqType
   * treats it like a schema namespace, so such types are looked up in the registries instead of
   * falling back to a node type.
   */
  public static final String XDT_URI =
      "http://www.w3.org/2005/xpath-datatypes";


  //string
  public static final QName XS_STRING_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "string");

  public static final QName XS_FLOAT_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "float");

  public static final QName XS_INTEGER_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "integer");

  public static final QName XS_INT_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "int");

  public static final QName XS_LONG_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "long");

  public static final QName XS_DOUBLE_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "double");

  public static final QName XS_BOOLEAN_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "boolean");

  public static final QName XS_DECIMAL_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "decimal");

  public static final QName XS_ANYURI_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "anyURI");

  public static final QName XS_HEXBINARY_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "hexBinary");

  public static final QName XS_BASE64BINARY_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "base64Binary");

  public static final QName XS_DATETIME_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "dateTime");

  public static final QName XS_DURATION_QN =
      new QName(XDSFunctionTypes.SCHEMA_URI, "duration");

  public static final QName XDT_DTDURATION_QN = new QName(XDT_URI, "dayTimeDuration");

  public static final QName XDT_YMDURATION_QN = new QName(XDT_URI, "yearMonthDuration");

  public static final QName XS_ANYTYPE_QN =
    new QName(XDSFunctionTypes.SCHEMA_URI, "anyType");


  /**
   * The registry keys are these strings, not the QNames. QName.toString gives the namespace in
   * braces followed by the local part. A lookup therefore matches only on the exact namespace URI
   * and local name, which is why XDSFunction trims the configured name before building its QName.
   */
  public static final String XS_STRING_STR =
        XS_STRING_QN.toString();

  public static final String XS_FLOAT_STR =
        XS_FLOAT_QN.toString();

  public static final String XS_INTEGER_STR =
        XS_INTEGER_QN.toString();

  public static final String XS_INT_STR =
        XS_INT_QN.toString();

  public static final String XS_LONG_STR =
        XS_LONG_QN.toString();

  public static final String XS_DOUBLE_STR =
        XS_DOUBLE_QN.toString();

  public static final String XS_BOOLEAN_STR =
        XS_BOOLEAN_QN.toString();

  public static final String XS_DECIMAL_STR =
        XS_DECIMAL_QN.toString();

  public static final String XS_ANYURI_STR =
        XS_ANYURI_QN.toString();

  public static final String XS_HEXBINARY_STR =
        XS_HEXBINARY_QN.toString();

  public static final String XS_BASE64BINARY_STR =
        XS_BASE64BINARY_QN.toString();

  public static final String XS_DATETIME_STR =
        XS_DATETIME_QN.toString();

  public static final String XS_DURATION_STR =
        XS_DURATION_QN.toString();

  public static final String XDT_DTDURATION_STR =
        XDT_DTDURATION_QN.toString();

  public static final String XDT_YMDURATION_STR =
        XDT_YMDURATION_QN.toString();

  public static final String XS_ANYTYPE_STR =
        XS_ANYTYPE_QN.toString();


  /**
   * Older schema namespace. Each of its types maps to the same OXML type as its 2001 counterpart,
   * so a configuration using either namespace gets the same parameter types. It has no duration
   * subtypes corresponding to the xpath-datatypes ones.
   */
  public static final String SCHEMA99_URI =
      "http://www.w3.org/1999/XMLSchema";


  public static final QName XS99_STRING_QN =
      new QName(XDSFunctionTypes.SCHEMA99_URI, "string");

  public static final QName XS99_FLOAT_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "float");

  public static final QName XS99_INTEGER_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "integer");

  public static final QName XS99_INT_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "int");

  public static final QName XS99_LONG_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "long");

  public static final QName XS99_DOUBLE_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "double");

  public static final QName XS99_BOOLEAN_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "boolean");

  public static final QName XS99_DECIMAL_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "decimal");

  public static final QName XS99_ANYURI_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "anyURI");

  public static final QName XS99_HEXBINARY_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "hexBinary");

  public static final QName XS99_BASE64BINARY_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "base64Binary");

  public static final QName XS99_DATETIME_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "dateTime");

  public static final QName XS99_DURATION_QN =
      new QName (XDSFunctionTypes.SCHEMA99_URI, "duration");

  public static final QName XS99_ANYTYPE_QN =
    new QName(XDSFunctionTypes.SCHEMA99_URI, "anyType");


  public static final String XS99_STRING_STR =
        XS99_STRING_QN.toString();

  public static final String XS99_FLOAT_STR =
        XS99_FLOAT_QN.toString();

  public static final String XS99_INTEGER_STR =
        XS99_INTEGER_QN.toString();

  public static final String XS99_INT_STR =
        XS99_INT_QN.toString();

  public static final String XS99_LONG_STR =
        XS99_LONG_QN.toString();

  public static final String XS99_DOUBLE_STR =
        XS99_DOUBLE_QN.toString();

  public static final String XS99_BOOLEAN_STR =
        XS99_BOOLEAN_QN.toString();

  public static final String XS99_DECIMAL_STR =
        XS99_DECIMAL_QN.toString();

  public static final String XS99_ANYURI_STR =
        XS99_ANYURI_QN.toString();

  public static final String XS99_HEXBINARY_STR =
        XS99_HEXBINARY_QN.toString();

  public static final String XS99_BASE64BINARY_STR =
        XS99_BASE64BINARY_QN.toString();

  public static final String XS99_DATETIME_STR =
        XS99_DATETIME_QN.toString();

  public static final String XS99_DURATION_STR =
        XS99_DURATION_QN.toString();

  public static final String XS99_ANYTYPE_STR =
        XS99_ANYTYPE_QN.toString();


  // schemaNS -> OXML Type
  public static Map schema2XQueryRegistry = new HashMap();
  static {
    // Entries for the 2001 namespace. getOXMLSeqType consults this map before the 1999 one and
    // logs an unsupported-type error when both miss, so supporting a new type means adding a key
    // to one of them. getXDSConfigReturnType builds a new type from the stored value rather than
    // altering it.
    schema2XQueryRegistry.put(XS_STRING_STR, OXMLSequenceType.TSTRING);
    schema2XQueryRegistry.put(XS_FLOAT_STR, OXMLSequenceType.TFLOAT);
    schema2XQueryRegistry.put(XS_INTEGER_STR,OXMLSequenceType.TINTEGER);
    schema2XQueryRegistry.put(XS_INT_STR,FNUtil.TINT);
    schema2XQueryRegistry.put(XS_LONG_STR,FNUtil.TLONG);
    schema2XQueryRegistry.put(XS_DOUBLE_STR,OXMLSequenceType.TDOUBLE);
    schema2XQueryRegistry.put(XS_BOOLEAN_STR, OXMLSequenceType.TBOOLEAN);
    schema2XQueryRegistry.put(XS_DECIMAL_STR, OXMLSequenceType.TDECIMAL);
    schema2XQueryRegistry.put(XS_ANYURI_STR, OXMLSequenceType.TANYURI);
    schema2XQueryRegistry.put(XS_HEXBINARY_STR, OXMLSequenceType.THEXBINARY);
    schema2XQueryRegistry.put(XS_BASE64BINARY_STR, OXMLSequenceType.TBASE64BINARY);
    schema2XQueryRegistry.put(XS_DATETIME_STR, OXMLSequenceType.TDATETIME);
    schema2XQueryRegistry.put(XS_DURATION_STR, OXMLSequenceType.TDURATION);
	// The xpath-datatypes durations are filed only here, under their own namespace, because the
	// 1999 map has no entry for that namespace.
	schema2XQueryRegistry.put(XDT_DTDURATION_STR, OXMLSequenceType.TDTDURATION);
	schema2XQueryRegistry.put(XDT_YMDURATION_STR, OXMLSequenceType.TYMDURATION);
    // anyType resolves to the general item type with zero-or-one occurrence instead of a
    // particular atomic type.
    schema2XQueryRegistry.put(XS_ANYTYPE_STR, OXMLSequenceType.ITEM_ZERO_OR_ONE);
    //XD types
    schema2XQueryRegistry.put(WSIFSQLConstants.SQL_XMLDOCUMENT_STR, OXMLSequenceType.createNodeType(1,2));
    // A bare key with no namespace. A QName built with a null namespace gets the empty one, and
    // QName.toString then returns only the local part, so an unqualified type named any resolves
    // here.
    schema2XQueryRegistry.put("any", OXMLSequenceType.ITEM_ZERO_OR_ONE);

  }
  /**
   * Consulted only after schema2XQueryRegistry misses. Its keys all carry the 1999 namespace, so
   * they never collide with the 2001 keys, and the order of the two lookups does not change which
   * type is found.
   */
  public static Map schema992XQueryRegistry = new HashMap();
  static {
    schema992XQueryRegistry.put(XS99_STRING_STR, OXMLSequenceType.TSTRING);
    schema992XQueryRegistry.put(XS99_FLOAT_STR, OXMLSequenceType.TFLOAT);
    schema992XQueryRegistry.put(XS99_INTEGER_STR,OXMLSequenceType.TINTEGER);
    schema992XQueryRegistry.put(XS99_INT_STR,FNUtil.TINT);
    schema992XQueryRegistry.put(XS99_LONG_STR,FNUtil.TLONG);
    schema992XQueryRegistry.put(XS99_DOUBLE_STR,OXMLSequenceType.TDOUBLE);
    schema992XQueryRegistry.put(XS99_BOOLEAN_STR, OXMLSequenceType.TBOOLEAN);
    schema992XQueryRegistry.put(XS99_DECIMAL_STR, OXMLSequenceType.TDECIMAL);
    schema992XQueryRegistry.put(XS99_ANYURI_STR, OXMLSequenceType.TANYURI);
    schema992XQueryRegistry.put(XS99_HEXBINARY_STR, OXMLSequenceType.THEXBINARY);
    schema992XQueryRegistry.put(XS99_BASE64BINARY_STR, OXMLSequenceType.TBASE64BINARY);
    schema992XQueryRegistry.put(XS99_DATETIME_STR, OXMLSequenceType.TDATETIME);
    schema992XQueryRegistry.put(XS99_ANYTYPE_STR, OXMLSequenceType.ITEM_ZERO_OR_ONE);
    schema992XQueryRegistry.put(XS99_DURATION_STR, OXMLSequenceType.TDURATION);
  }
}

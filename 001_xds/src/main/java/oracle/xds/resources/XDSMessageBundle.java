/*
 * Supplies the English texts for the XQS message codes: each public constant holds a code string
 * such as "XQS 0003", and the contents table pairs that same string with a message pattern.
 * Callers pass a constant as the key to a ResourceBundle lookup, and ListResourceBundle answers it
 * from the pairs that getContents returns. A constant and its table row must therefore carry
 * identical strings, space included. Patterns carry numbered placeholders such as {0} and {1}; the
 * bundle only stores the text, and whatever formats the message fills them in. The class is also
 * Serializable, and readResolve keeps the deserialized instance as it is.
 */
package oracle.xds.resources;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so this class is the base bundle that
 * ResourceBundle.getBundle finds for the name oracle.xds.resources.XDSMessageBundle.
 * ResourceBundle itself is not Serializable, and this subclass declares no instance fields, so a
 * serialized instance carries only its class identity and none of the inherited lookup state.
 */
public class XDSMessageBundle extends ListResourceBundle implements Serializable {
    /**
     * Each constant's value is the lookup key itself, not a message. The text for "XQS 0001" is
     * found only by an exact match against the first column of contents, including the single
     * space between XQS and the four digits. A key written as "XQS0001" or "XQS 1" would match
     * nothing, and ResourceBundle.getString then throws MissingResourceException.
     */
    public static final String ERROR_GETTING_APP_NAME = "XQS 0001";
    public static final String ERROR_PARSING_CONFIG = "XQS 0002";
    public static final String ERROR_CREATING_DATA_SOURCE = "XQS 0003";
    public static final String ERROR_BINDING_NAME = "XQS 0004";
    public static final String ERROR_GETTING_APP_PATH = "XQS 0005";
    public static final String NO_SERVER_CONFIG_INPUT_STREAM = "XQS 0006";
    public static final String NO_SERVER_CONFIG_OUTPUT_STREAM = "XQS 0007";
    public static final String NO_APP_CONFIG_OUTPUT_STREAM = "XQS 0008";
    public static final String ERROR_CREATING_NAMESPACE_IN_JNDI = "XQS 0009";
    public static final String ERROR_PERSISTING_CONFIG = "XQS 0010";
    public static final String ERROR_INITIALIZING_CACHE = "XQS 0011";
    public static final String INVALID_NAMESPACE = "XQS 0012";
    public static final String ERROR_REGISTERING_MBEAN = "XQS 0013";
    public static final String ERROR_LOADING_SERVER_CONFIG = "XQS 0014";
    /**
     * The codes step from 0015 to 0017; neither a constant nor a table row uses 0016, so the two
     * sides still agree.
     */
    public static final String ERROR_GENERIC_XDS = "XQS 0015";
    /**
     * Several patterns from here on put the function name in {1} and the cause in {0}. For
     * example, arguments ("bad token", "getOrders") give: XQuery function "getOrders" encountered
     * error parsing XML data from source: bad token. Callers must pass the cause first, even
     * though the function name comes first in the text.
     */
    public static final String ERROR_PARSING_XML = "XQS 0017";
    public static final String ERROR_PREPARING_XQUERY = "XQS 0018";
    public static final String ERROR_READING_XQ_FILE = "XQS 0019";
    /**
     * The text stored under this key speaks of a WSDL operation returning an empty sequence, with
     * the operation in {0}. Its row sits near the end of contents, which has no effect because row
     * order does not matter for lookup.
     */
    public static final String ERROR_EMPTY_SEQUENCE = "XQS 0020";
    /**
     * Unlike its neighbours, this pattern takes the view name as {0} and the cause as {1}:
     * ("Sales", "timeout") gives: Error while executing XQuery View "Sales" : timeout.
     */
    public static final String ERROR_EXECUTING_VIEW = "XQS 0021";
    public static final String ERROR_XML_SEQUENCE_TYPE = "XQS 0022";
    public static final String ERROR_PROCESSING_RESULT = "XQS 0023";
    /**
     * Both 0024 and 0025 take the function name as {1} and the underlying error as {0}. The 0025
     * text ends with a trailing space after the placeholder.
     */
    public static final String ERROR_DATASOURCE_CALL = "XQS 0024";
    public static final String ERROR_NON_XML_TRANSLATION = "XQS 0025";
    public static final String ERROR_NO_METADATA = "XQS 0026";
    public static final String ERROR_CREATE_NS_RESOLVER = "XQS 0027";
    public static final String ERROR_NS_RESOLVER_LOOKUP = "XQS 0028";
    public static final String ERROR_CACHE_KEYGEN = "XQS 0029";
    public static final String ERROR_CACHE_INVALID_STATE = "XQS 0030";
    public static final String ERROR_CACHE_GENERIC = "XQS 0031";
    /**
     * The text for 0032 opens with an instruction to restart the server and carries only the cause
     * in {0}.
     */
    public static final String ERROR_CACHE_INIT_FAILED = "XQS 0032";
    public static final String ERROR_CACHE_INNER_FUNCTION = "XQS 0033";
    /**
     * The 0034 text takes the function name in {0} rather than {1} and has no slot for a cause.
     */
    public static final String ERROR_CACHE_NO_FUNCTION = "XQS 0034";
    /**
     * The texts for 0035 to 0037 begin with the word Warning themselves. The 0037 text has no
     * placeholder at all.
     */
    public static final String WARNING_CACHE_NO_CONFIG_FILE = "XQS 0035";
    public static final String WARNING_CACHE_REGION_EXIST = "XQS 0036";
    public static final String WARNING_CACHE_REINITIALIZING = "XQS 0037";
    public static final String ERROR_CACHE_TTL_MISSING = "XQS 0038";
    /**
     * The texts for 0039, 0040 and 0041 are fixed sentences without placeholders.
     */
    public static final String INFO_CACHE_READY = "XQS 0039";
    public static final String INFO_CACHE_INITIALIZED = "XQS 0040";
    public static final String INFO_CACHE_INITIALIZING = "XQS 0041";
    public static final String ERROR_WSDL_UNKNOWN_OPERATION = "XQS 0042";
    public static final String ERROR_CREATE_SOAP_CALL = "XQS 0043";
    /**
     * The texts for 0044 to 0047 all start with {0} as a label. The two 0045 and 0046 texts add an
     * application name in {1}: ("ext", "app1") gives: ext - POST_INIT_APPLICATION FOR app1.
     */
    public static final String INFO_EXTENSION_INITIALIZED = "XQS 0044";
    public static final String INFO_EXTENSION_POST_INIT_APP = "XQS 0045";
    public static final String INFO_EXTENSION_POST_INIT_XDSAPP = "XQS 0046";
    public static final String INFO_EXTENSION_CACHE_INITIALIZED_LAZYDOM =
        "XQS 0047";
    /**
     * The 0048 text takes the unsupported type in {0} and the function name in {1}.
     */
    public static final String ERROR_UNSUPPORTED_INPUT_PARAM_TYPE =
        "XQS 0048";
    public static final String ERROR_GENERIC_XDS_FUNCTION = "XQS 0049";
    /**
     * The 0050 text takes the part name in {0} and the function in {1}, and names the
     * <schema-type> and <xquery-sequence> configuration elements as the two ways to supply the
     * type.
     */
    public static final String ERROR_EMPTY_INPUT_PARAM_TYPE = "XQS 0050";
    /**
     * The 0051 text reports a missing <function-name> element and has no placeholder. Its row sits
     * second in contents, which is harmless since lookup ignores order.
     */
    public static final String ERROR_NO_SRC_NAME = "XQS 0051";
    public static final String ERROR_PERSIST_VALUE_FOR_MBEAN = "XQS 0052";
    /**
     * Among the source-handling codes 0053 to 0059, only 0058 adds the function name as {1}; the
     * rest carry just the cause in {0}.
     */
    public static final String ERROR_REMOVE_XDSVIEW_SOURCE = "XQS 0053";
    public static final String ERROR_REMOVE_WSDL_SOURCE = "XQS 0054";
    public static final String ERROR_REMOVE_DOCUMENT_SOURCE = "XQS 0055";
    public static final String ERROR_GET_XDSVIEW_SOURCE = "XQS 0056";
    public static final String ERROR_GET_WSDL_SOURCE = "XQS 0057";
    public static final String ERROR_GET_DOCUMENT_SOURCE = "XQS 0058";
    public static final String ERROR_ADD_SOURCE = "XQS 0059";
    /**
     * The 0060 text is about the queryString and xqsViewName attributes both being null or empty.
     * The 0061 to 0063 texts that follow describe misuse of a param tag and contain no
     * placeholders.
     */
    public static final String ERROR_XQUERY = "XQS 0060";
    public static final String ERROR_SUBTAG = "XQS 0061";
    public static final String ERROR_BINDNAME_NULL = "XQS 0062";
    public static final String ERROR_VALUE_NULL = "XQS 0063";
    public static final String ERROR_TYPE_NULL = "XQS 0064";
    public static final String ERROR_WSDL_NO_PORT_TYPE = "XQS 0065";
    /**
     * The 0066 text takes the WSDL input message name in {0} and the function name in {1}.
     */
    public static final String ERROR_INPUT_PARAMS_NUMBER = "XQS 0066";
    public static final String ERROR_TYPE_MATCH_VALUE = "XQS 0067";
    /**
     * The 0068 text uses three arguments: part name {0}, input message {1} and WSDL source name
     * {2}.
     */
    public static final String ERROR_INPUT_PARAM_NAME_MATCH = "XQS 0068";
    public static final String WSDL_TYPE_NOT_SUPPORTED = "XQS 0069";
    /**
     * The 0070 text orders its arguments as WSDL data type {0}, parameter name {1} and function
     * name {2}.
     */
    public static final String ERROR_INPUT_PARAM_TYPE_MATCH = "XQS 0070";
    public static final String UNSUPPORTED_XML_TRANSLATE = "XQS 0071";
    public static final String UNSUPPORTED_NODE_TYPE_ARG = "XQS 0072";
    public static final String UNDEFINED_FUNCTION_NS = "XQS 0073";
    /**
     * The 0074 pattern embeds line breaks, so the data in {0} and the error in {1} appear on
     * separate lines, while the function name goes in {2}.
     */
    public static final String ERROR_OUTPUT_PART = "XQS 0074";
    /**
     * The rows for 0075 and 0076 are grouped with the SQL extension texts in contents, next to
     * 0098 to 0102, not in numeric order.
     */
    public static final String UNMARSHALL_SQL_ADDRESS_FINISH = "XQS 0075";
    public static final String UNMARSHALL_SQL_INPUT_FINISH = "XQS 0076";
    public static final String INVALID_XMLTRANSFORM = "XQS 0077";
    public static final String SQL_BINDING_INPUT_EMPTY = "XQS 0078";
    public static final String SQL_BINDING_INPUT_MISMATCH = "XQS 0079";
    public static final String GENERIC_SQL_WSIF = "XQS 0080";
    /**
     * The 0081 text takes the WSIF operation name as its only argument.
     */
    public static final String START_RR_OPERATION = "XQS 0081";
    public static final String XMLTRANSFORM_IGNORED = "XQS 0082";
    public static final String SQL_EXCEPTION_CLOSING = "XQS 0083";
    /**
     * The 0084 and 0085 texts are fixed strings that name getOperation() directly and take no
     * arguments.
     */
    public static final String ENTER_OPERATION = "XQS 0084";
    public static final String EXIT_OPERATION = "XQS 0085";
    /**
     * The 0086 text takes the operation name in {0} and the SQL error text in {1}.
     */
    public static final String SQL_FAULT = "XQS 0086";
    public static final String ERROR_BIND_TO_SQL = "XQS 0087";
    public static final String INPUT_ONLY_NOT_SUPPORTED = "XQS 0088";
    public static final String INFO_CONSTRUCT_PORT = "XQS 0089";
    /**
     * The 0090 and 0091 texts take three arguments in the same order: operation name {0}, input
     * {1} and output {2}.
     */
    public static final String CANNOT_CREATE_SQL_OPERATION = "XQS 0090";
    public static final String CREATE_OPERATION = "XQS 0091";
    public static final String ERROR_CLOSING_SQL_PORT = "XQS 0092";
    public static final String ERROR_SQL_PORT_CLOSED = "XQS 0093";
    public static final String SQL_PORT_EXT_MISSING = "XQS 0094";
    public static final String INFO_CREATE_CONNECTION = "XQS 0095";
    /**
     * The 0096 text takes the data source name in {0} and the root exception in {1}.
     */
    public static final String CANNOT_CREATE_CONNECTION = "XQS 0096";
    public static final String ERROR_SQL_PORT_TOSTRING = "XQS 0097";
    /**
     * The 0098 and 0099 texts read "{0} inside {1}": ("sql:address", "port") gives: marshalling
     * SQL extension: sql:address inside port.
     */
    public static final String MARSHALL_SQL_EXT = "XQS 0098";
    public static final String UNMARSHALL_SQL_EXT = "XQS 0099";
    /**
     * Code 0100 is skipped, here and in contents: 0099 is followed directly by 0101.
     */
    public static final String MARSHALL_NULL_SQL_EXT = "XQS 0101";
    public static final String MARSHALL_SQL_FINISH = "XQS 0102";
    public static final String REGISTER_SERIALIZER = "XQS 0103";
    public static final String UNMARSHALL_SQL_BINDING = "XQS 0104";
    public static final String UNMARSHALL_SQL_OPERATION = "XQS 0105";
    public static final String ERROR_UNMARSHALL_SQL_INPUT = "XQS 0106";
    public static final String ERROR_UNMARSHALL_SQL_OPERATION = "XQS 0107";
    /**
     * The 0108 text is fixed and has no placeholder.
     */
    public static final String WARNING_UNMARSHALL_UNKNOWN_ELEM =
        "XQS 0108";
    public static final String CONSTRUCT_SQL_REGISTRY = "XQS 0109";
    public static final String REGISTERED_SQL_REGISTRY = "XQS 0110";
    /**
     * The 0109 to 0113 texts name classes literally, such as SQLExtensionRegistry and
     * WSIFDynamicProvider_SQL, and take no arguments.
     */
    public static final String CREATING_SQL_PROVIDER = "XQS 0111";
    public static final String SQL_PROVIDER_CREATED = "XQS 0112";
    public static final String SQL_EXT_NOT_FOUND = "XQS 0113";
    public static final String JDBC_NOT_FOUND = "XQS 0114";
    public static final String CREATE_SQL_OPERATION = "XQS 0115";
    public static final String NO_SQL_BINDING = "XQS 0116";
    /**
     * The 0117 and 0118 texts name the message types SqlFaultMessage and SqlOutputMessage that a
     * SQL binding must define, with the operation in {0}.
     */
    public static final String WRONG_SQL_FAULT_MESSAGE = "XQS 0117";
    public static final String WRONG_SQL_OUT_MESSAGE = "XQS 0118";
    public static final String SQL_NO_INPUT = "XQS 0119";
    /**
     * The 0120 text takes the input message name in {0} and the operation in {1}, while 0121 takes
     * only the operation.
     */
    public static final String SQL_INPUT_MISSING = "XQS 0120";
    public static final String SQL_INPUT_PARTS_NUMBER_WRONG =
        "XQS 0121";
    /**
     * The 0122 text takes the operation in {0} and the port in {1}, the same order that 0078 uses.
     * The 0079 text extends this to four arguments: value, message, operation and port.
     */
    public static final String SQL_BINDING_INPUT_MISSING = "XQS 0122";
    /**
     * The 0123 text takes only the function name and asks for input parameters with position
     * attributes.
     */
    public static final String WARNING_NO_PART_ORDER_CONFIG =
        "XQS 0123";
    public static final String INFO_PARSING_WSDL = "XQS 0124";
    public static final String WARNING_JAVA_MAP_CLASS_NOT_FOUND =
        "XQS 0125";
    /**
     * The 0128 pattern reads "{0} Result: part[{1}]={2}": ("getQuote", "0", "42") gives: getQuote
     * Result: part[0]=42.
     */
    public static final String INFO_CALL_WS = "XQS 0126";
    public static final String WARNING_WSDL_FAULT = "XQS 0127";
    public static final String INFO_WSDL_RESULT_PART = "XQS 0128";
    /**
     * The 0129 text takes the function name {0}, the part name {1} and the value {2}.
     */
    public static final String INFO_INPUT_SOAP_PART = "XQS 0129";
    /**
     * The 0130 text has no placeholder. The 0131 text takes the rejected type value in {0}, and
     * 0132 takes the tag name in {0}.
     */
    public static final String ERROR_PARAM_TAG_VALUE_TYPE = "XQS 0130";
    public static final String ERROR_PARAM_TAG_TYPE = "XQS 0131";
    public static final String ERROR_TAG_UNKNOWN_TYPE = "XQS 0132";
    public static final String WSCLIENT_NO_WSDL = "XQS 0133";
    /**
     * The texts for 0134 to 0137 and 0139 all put the application name in {2}, the service in {0},
     * the port in {1} and, where present, the operation or part in {3}. A caller must fill these
     * slots by position, not in reading order.
     */
    public static final String WSCLIENT_NO_PORTTYPE = "XQS 0134";
    public static final String WSCLIENT_NO_OPERATION = "XQS 0135";
    public static final String WSCLIENT_NO_OUTMSG = "XQS 0136";
    public static final String WSCLIENT_WRONG_OUTMSG = "XQS 0137";
    public static final String WSCLIENT_NO_PREFIX = "XQS 0138";
    public static final String WSCLIENT_UNKNOWN_TYPE = "XQS 0139";
    public static final String WSCLIENT_NO_WSDL_SCHEMA = "XQS 0140";
    public static final String WSCLIENT_UNKNOWN_ERROR = "XQS 0141";
    /**
     * The 0142 text places {2} directly before "-th": ("app1", "bad value", "3") gives: XQS WS
     * Client for application "app1" encountered error setting 3-th argument value: bad value.
     */
    public static final String WSCLIENT_PARAM_ERROR = "XQS 0142";
    public static final String WSCLIENT_NO_NS = "XQS 0143";
    /**
     * The 0144 text takes the application in {0}, the function in {1} and the parameter count in
     * {2}.
     */
    public static final String WSCLIENT_NO_FN = "XQS 0144";
    /**
     * The 0145 to 0147 texts are fragments rather than sentences. Each begins with a line break
     * and has no placeholder; the first two also end with a line break, and 0147 ends with a
     * space.
     */
    public static final String TEXT_ERROR_CAUSE = "XQS 0145";
    public static final String TEXT_XQ_EXCEPTION = "XQS 0146";
    public static final String TEXT_FUNCTION_NAME = "XQS 0147";
    /**
     * The 0148 text is a fixed lead-in ending in a colon and space, with no placeholder.
     */
    public static final String ADDITIONAL_ERRORS = "XQS 0148";
    public static final String ERROR_WSDL_EMPTY_OUT_FAULT = "XQS 0149";
    /**
     * The 0150 text takes the parameter name in {0} and the function in {1}.
     */
    public static final String ERROR_INPUT_PARAM_NULL = "XQS 0150";
    public static final String ERROR_EXECUTING_QUERY = "XQS 0151";
    /**
     * The 0152 text takes the operation name in {0} and the fetch size in {1}: ("getRows", "50")
     * gives: Setting fetchSize of SQL WSIF operation "getRows" to 50.
     */
    public static final String INFO_FETCH_SIZE = "XQS 0152";

    /**
     * Each row is a two-element array of key and pattern. ListResourceBundle copies the rows into
     * its own lookup map the first time an instance is queried, so row order, grouping and the
     * comment headings have no effect on lookup. A null key or value in any row would make that
     * copy throw NullPointerException, and a repeated key would let the later row's text replace
     * the earlier one. A constant without a row fails only when it is looked up at run time.
     */
    static final Object[][] contents =
    { { "XQS 0002", "Error parsing configuration: {0}" },
      { "XQS 0051",
        "<function-name> element missing in XQS source configuration" },
      { "XQS 0003", "Error creating data source \"{0}\": {1}" },
      { "XQS 0004", "Could not bind name {0}: {1}" },
      { "XQS 0001", "Could not get name for application: {0}" },
      { "XQS 0005", "Could not get path to application: {0}" },
      { "XQS 0006", "Could not read server configuration: {0}" },
      { "XQS 0007", "Could not write to server configuration: {0}" },
      { "XQS 0008", "Could not write to application configuration: {0}" },
      { "XQS 0009", "Could not create namespace \"{0}\" in JNDI: {1}" },
      { "XQS 0010", "Error persisting configuration: {0}" },
      { "XQS 0011", "Error initializing cache: {0}" },
      { "XQS 0012", "Function library namespace is invalid: {0}" },
      { "XQS 0013", "Error registering configuration MBean: {0}" },
      { "XQS 0014", "Error loading server configuration: {0}" },
      { "XQS 0015", "XQS encountered an error : {0}" },
      { "XQS 0049", "XQuery function \"{1}\" encountered an error : {0}" },
      { "XQS 0022",
        "XQuery function \"{1}\" encountered error processing XMLItem/XMLSequence data type : {0}" },
      { "XQS 0017",
        "XQuery function \"{1}\" encountered error parsing XML data from source: {0}" },
      { "XQS 0018",
        "XQuery function \"{1}\" encountered error while preparing XQuery : {0}" },
      { "XQS 0019",
        "XQuery function \"{1}\" encountered error while reading XQuery view definition: {0}" },
      { "XQS 0151",
        "Error while executing XQuery \"{1}\": {0}" 
      },
      { "XQS 0021", "Error while executing XQuery View \"{0}\" : {1}" },
      { "XQS 0023",
        "Error while executing XQuery : Error during getNextItem() : {0}" },
      { "XQS 0024",
        "XQS function \"{1}\" encountered error fetching data from underlying data source : {0}" },
      { "XQS 0025",
        "Native to XML translation in XQS function \"{1}\" returned exception: {0} " },
      { "XQS 0026", "No Input parameters defined for XQS function \"{0}\" " },
      { "XQS 0027", "Error creating namespace resolver : {0}" },
      { "XQS 0028", "Error during namespace lookup : {0}" },
      { "XQS 0029", "Error building cache key: {0}" },
      { "XQS 0030", "Cache in invalid state: {0}" },
      { "XQS 0031", "Error in XQS cache : {0} " },
      { "XQS 0032",
        "Restart server. Caching service initialization failed : {0}" },
      { "XQS 0033",
        "Error getting data from cached XQS function {1}: {0} " },
      { "XQS 0034",
        "No function provided in cached XQS function {0}. Function must provide function to cache data from. " },
      { "XQS 0035",
        "Warning: Cache config file not available : Using default values: {0}" },
      { "XQS 0036", "Warning: XQS cache region already exists: {0}" },
      { "XQS 0037", "Warning: Re-Initalizing cache." },
      { "XQS 0038",
        "Error in XQuery function \"{0}\": Must define time-to-live when caching is enabled" },
      { "XQS 0039", "Cache is ready." },
      { "XQS 0040", "Cache Initialized." },
      { "XQS 0041", "Initializing Cache." },
      { "XQS 0044", "{0} - Extension initialized" },
      { "XQS 0045", "{0} - POST_INIT_APPLICATION FOR {1}" },
      { "XQS 0046", "{0} - POST_INIT_APPLICATION FOR XQS APP {1}" },
      { "XQS 0047", "{0} - Cache initialized for lazy DOM" },
      { "XQS 0043",
        "Error creating SOAP call in XQS function \"{1}\": {0}" },
      { "XQS 0048",
        "Unsupported type \"{0}\" in input parameter in XQS function \"{1}\"" },
      { "XQS 0050",
        "Cannot determine type for input parameter part \"{0}\" of XQS function \"{1}\". <schema-type> or <xquery-sequence> element must be provided." },
      { "XQS 0042", "Unknown WSDL operation \"{0}\" in XQS function \"{1}\"." },
      { "XQS 0052",
        "Error persisting value for configuration MBean: {0}" },
      { "XQS 0053", "Error removing xqsview source: {0}" },
      { "XQS 0054", "Error removing wsdl source: {0}" },
      { "XQS 0055", "Error removing document source: {0}" },
      { "XQS 0056", "Error getting xqsview source: {0}" },
      { "XQS 0057", "Error getting wsdl source: {0}" },
      { "XQS 0058",
        "XQS function \"{1}\": error getting document source: {0}" },
      { "XQS 0059", "Error adding a new source: {0}" },
      { "XQS 0060",
        "Error: both \"queryString\" and \"xqsViewName\" attributes are null or empty" },
      { "XQS 0061",
        "Error: \"param\" tag must be nested in \"executeCursor\" tag" },
      { "XQS 0062",
        "Error: \"localName\" attribute of \"param\" tag is null or empty" },
      { "XQS 0063", "Error: \"value\" attribute of \"param\" tag is null" },
      { "XQS 0064", "Type can not be null or empty: {0}" },
      { "XQS 0065",
        "Configuration error in XQS function \"{0}\": no port type is configured and none is found for the configured port" },
      { "XQS 0066",
        "Configuration error in XQS function \"{1}\": number of parts in \"input-parameters\" configuration element is differrent from number of parts in WSDL input message \"{0}\"" },
      { "XQS 0067",
        "Configuration error in XQS function \"{1}\": unrecognized value of \"type-match\" attribute: {0}. Supported values are: strict, none" },
      { "XQS 0073",
        "Configuration error in XQS function \"{1}\": undefined namespace in function-name, input-parameters or output-type. Please, provide namespace or prefix with prefix binding" },
      { "XQS 0068",
        "Input parameter part \"{0}\" in XQS WSDL source \"{2}\" is not found in input message \"{1}\" in the web service definition." },
      { "XQS 0069",
        "Error in XQS function \"{1}\": data type \"{0}\" used in WSDL definition is not supported" },
      { "XQS 0070",
        "Configuration error in XQS function \"{2}\": data type \"{0}\" used in WSDL definition does not match data type of parameter \"{1}\"." },
      { "XQS 0071",
        "Configuration error in XQS function \"{1}\": unsupported value of XMLTranslate method: {0}" },
      { "XQS 0072",
        "Error calling XQS function \"{1}\": unsupported subtype of XML Node in argument number\"{0}\". Supported Node types are: Element and Document." },
      { "XQS 0074",
        "XQS function \"{2}\" encountered error while processing result:\n data : {0},\n error: {1}" },

      // SQL extension
      { "XQS 0098", "marshalling SQL extension: {0} inside {1}" },
      { "XQS 0099", "unmarshalling SQL extension: {0} inside {1}" },
      { "XQS 0101", "marshall: SQL extension is null, returning" },
      { "XQS 0102", "Finished marshalling SQL extension <{0}>" },
      { "XQS 0075", "Unmarshalled <sql:address>, returning <{0}>" },
      { "XQS 0076", "Unmarshalled <sql:input>, returning <{0}>" },

      { "XQS 0103", "start to register serializer {0}." },
      { "XQS 0104", "Unmarshalled <sql:binding>, returning {0}" },
      { "XQS 0105", "Unmarshalled <sql:operation>, returning {0}" },
      { "XQS 0106",
        "Unmarshall: enountered exception while reading <sql:input>: {0}" },
      { "XQS 0107",
        "Unmarshall: enountered exception while reading <sql:operation>: {0}" },
      { "XQS 0108",
        "Unmarshall() encountered unknown SQL ExtensibilityElement, returning null" },
      { "XQS 0109", "Constructing SQLExtensionRegistry" },
      { "XQS 0110", "Registered SQLExtensionRegistry with SQLBindingSerializer" },
      { "XQS 0111", "Creating WSIFDynamicProvider_SQL" },
      { "XQS 0112", "SQL provider WSIFDynamicProvider_SQL created." },
      { "XQS 0113", "SQL extension elements not found." },
      { "XQS 0114", "isJDBCAvailable: did not locate JDBC: {0}." },
      { "XQS 0115", " creating WSIF SQL Operation for port {0}" },
      { "XQS 0116",
        "SQL WSIF provider: Unable to find SQL binding for operation {0}. Throwing WSIFException." },
      { "XQS 0117",
        "SQL WSIF provider: SQL binding for operation {0} must define fault of type \"SqlFaultMessage\". Throwing WSIFException." },
      { "XQS 0118",
        "SQL WSIF provider: SQL binding for operation {0} must define output of type \"SqlOutputMessage\". Throwing WSIFException." },
      { "XQS 0119",
        "SQL WSIF provider: SQL statement requires input parameters, but operation \"{0}\" does not specify input message. Throwing WSIFException." },
      { "XQS 0120",
        "SQL WSIF provider: Cannot find message definition for input message \"{0}\" of operation \"{1}\". Throwing WSIFException." },
      { "XQS 0121",
        "Insufficient number of parts in input message to bind to SQL statement in operation \"{0}\". Throwing WSIFException." },
      { "XQS 0122",
        "SQL binding input extension not found for operation \"{0}\". Cannot create WSIF operation for port \"{1}\". Throwing WSIFException." },
      { "XQS 0077",
        "Invalid value of attribute XMLtransform in WSDL file. WSDL processing aborted." },
      { "XQS 0078",
        "SQL binding input extension is empty for operation \"{0}\". Cannot create WSIF operation for port \"{1}\". Throwing WSIFException." },
      { "XQS 0079",
        "SQL binding input extension value \"{0}\" does not match any part of input message \"{1}\" in operation \"{2}\". Cannot create WSIF operation for port \"{3}\". Throwing WSIFException." },
      { "XQS 0080", "Encountered SQL exception: {0}. Throwing WSIFException." },
      { "XQS 0081",
        "Starting executeRequestResponseOperation for WSIF operation \"{0}\"" },
      { "XQS 0082", 
        "Temporary restriction: value of XMLtransform is ignored. Using 'XSU-client', operation \"{0}\"." },
      { "XQS 0083", "SQL Exception while closing resources: {0}" },
      { "XQS 0084", "Entering getOperation()" },
      { "XQS 0085", "Exiting getOperation()" },
      { "XQS 0086", "SQL operation \"{0}\" returns Fault. Cause: SQL error: {1}" },
      { "XQS 0087", "Internal error: bindToSQL raised error: {0}" },
      { "XQS 0088", 
        "Internal error: InputOnly operation with SQL binding is not supported. Throwing WSIFException." },
      { "XQS 0089", "Constructed WSIFPort_SQL" },
      { "XQS 0090", "Could not create operation: name: \"{0}\", input: \"{1}\", output: \"{2}\"." },
      { "XQS 0091", "WSIFPort_SQL: created operation \"{0}\", input: \"{1}\", output: \"{2}\"." },
      { "XQS 0092", "Error while closing SQL port: {0}" },
      { "XQS 0093", "Attempt to get operation or Database connection from a closed SQL port." },
      { "XQS 0094", "Error: missing SQL port extension. Throwing WSIFException." },
      { "XQS 0095", "Created new connection for data-source {0}." },
      { "XQS 0096", "Could not create Connection with data source \"{0}\". Root exception: {1}. Throwing WSIFException." },
      { "XQS 0097", "WSIFPort_SQL.toString: Caught exception: {0}." },
      
      // WSDL source processing
      { "XQS 0123",
        "WARNING: XQS WSDL function \"{0}\" has more than one parameter and order of input parameters is not defined in XQS configuration. XQS is unable to match input values to WSDL message parts. Results may be incorrect! Please provide <input parameters> with \"position\" attributes."},
      { "XQS 0124", "Parsing WSDL file: {0}." },
      { "XQS 0125", 
        "Warning: Class \"{0}\" is used in WSIF Java mapping for XQS function \"{1}\". Class Not Found." },
      { "XQS 0126", 
        "Invoking webservice endpoint for XQS function \"{0}\"." },
      { "XQS 0127",  
        "Warning: XQS WSDL function \"{1}\" received Fault Message from the Web Service operation: {0}" },
      { "XQS 0128",
        "{0} Result: part[{1}]={2}" },
      { "XQS 0129", "XQS function \"{0}\": setting message part as SOAPElement for direct XML hand-off. part: \"{1}\" , value : {2}" },
      
      { "XQS 0130", "Error in <param> tag: type of \"value\" attribute is not compatible with \"type\" attribute" },
      { "XQS 0131", "Error in <param> tag: unsupported value of \"type\" attribute: {0}" },
      { "XQS 0132", "Error in XQuery tag \"{0}\": unsupported type of result" },
      { "XQS 0145", "\nSource cause of the error may be :\n" },
      { "XQS 0146", "\nXQuery Exception : \n" },
      { "XQS 0147", "\nFunction : " },
      
      { "XQS 0133", "Internal error: XQS Webservice Client could not locate or parse XQS Client WSDL for XQS application \"{0}\"" },    
      { "XQS 0134", "Internal error: XQS Webservice Client for application \"{2}\" could not find portType for service \"{0}\", port \"{1}\"" },    
      { "XQS 0135", "Internal error: XQS Webservice Client for application \"{2}\" could not find operation \"{3}\" for service \"{0}\", port \"{1}\"" },    
      { "XQS 0136", "Internal error: XQS Webservice Client for XQS application \"{2}\" could not find output message for operation \"{3}\" in service \"{0}\", port \"{1}\"" },    
      { "XQS 0137", "Internal error: XQS Webservice Client for application \"{2}\" discovered malformed output message for operation \"{3}\" in service \"{0}\", port \"{1}\"" },    
      { "XQS 0138", "Internal error: XQS Webservice Client for application \"{0}\" could not find prefix for namespace \"{1}\" in WSDL" },    
      { "XQS 0139", "Error: XQS Webservice Client for application \"{2}\" encountered unsupported type in XQS view result while creating output message part \"{3}\" in service \"{0}\", port \"{1}\"" },    
      { "XQS 0140", "Internal error: XQS Webservice Client for application \"{0}\" could not find schema element in WSDL" },    
      { "XQS 0141", "XQS WS Client: unknown internal error" },    
      { "XQS 0142", "XQS WS Client for application \"{0}\" encountered error setting {2}-th argument value: {1}" },    
      { "XQS 0143", "XQS configuration for application \"{0}\" does not define any functions in namespace: \"{1}\"" },    
      { "XQS 0144", "XQS configuration does not define XQS function \"{1}\" with {2} parameters in application {0}" },    
      { "XQS 0148", "Additional errors from XQS functions: " },
      { "XQS 0149", "Internal error in WSDL function {0}: both wsifOutput and wsifFault messages are empty" },
      { "XQS 0150", "Null item passed as parameter \"{0}\" in a call to XQS function \"{1}\"" },
      
      { "XQS 0020", "WSDL operation \"{0}\" returned empty sequence. No XML data was received." },

      { "XQS 0152", "Setting fetchSize of SQL WSIF operation \"{0}\" to {1}" },

     };

    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle calls this once per
     * instance, when it first builds its lookup map.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Java serialization calls this after reading an instance; returning this keeps the object
     * just read rather than substituting another. The inherited lookup map belongs to the
     * non-serializable superclasses, so it starts empty and is rebuilt from contents on the first
     * lookup.
     */
    protected Object readResolve() throws ObjectStreamException {
        return this;
    }
}

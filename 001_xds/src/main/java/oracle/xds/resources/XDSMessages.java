/*
 * Turns named XDS events into localized log records. A single shared instance loads the
 * XDSMessageBundle resource bundle once, in its constructor. Each public method then looks up one
 * fixed key in that bundle and passes the text to one static java.util.logging logger, with any
 * caller strings as arguments. Callers must obtain the instance through getInstance before logging
 * anything. Each method picks its own Level (SEVERE, WARNING, INFO or FINE), and the prefix of a
 * method's name does not always match the Level it uses.
 */
package oracle.xds.resources;

import java.io.Serializable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Messages resolver for XDS
 */
public class XDSMessages implements Serializable
{
  // Logger bound to the message bundle
  private static Logger logger = 
    Logger.getLogger("oracle.j2ee.xqs", XDSMessageBundle.class.getName());

  // ... and the messages
  ResourceBundle messages = null;

  /**
   * Shared by all callers and created lazily by getInstance. Once set it is never replaced, so the
   * Locale passed to the first successful getInstance call fixes the language of every later
   * message.
   */
  private static XDSMessages singleton;

  /**
   * Private constructor to implement a singleton
   */
  private XDSMessages(Locale loc)
  {
    // Fall back to the default locale when none is given
    if (loc==null)
      messages = ResourceBundle.getBundle("oracle.xds.resources.XDSMessageBundle",
                                          Locale.getDefault());
    else
      messages = ResourceBundle.getBundle("oracle.xds.resources.XDSMessageBundle",
                                          loc);
  }

  /**
   * Retrieve an instance of this class
   */
  public static XDSMessages getInstance(Locale loc)
  {
    // Only the first call builds the instance, and the loc argument of any later call is ignored.
    // For example, getInstance(null) followed by getInstance(Locale.FRENCH) keeps the bundle
    // loaded for Locale.getDefault().
    if (singleton==null)
      singleton = new XDSMessages(loc);
    // If the constructor throws MissingResourceException because no matching bundle exists,
    // singleton stays null and the next call tries to load again. After one success, every caller
    // gets this same object.
    return singleton;
  }

  // ----------------------------------------------------------------
  // GENERAL ERROR MESSAGES
  // ----------------------------------------------------------------
  // The error message has the following structure for the 'text code':
  //
  // XQS NNNN
  //
  // where NNNN are a unique number starting from 0001 to 9999. The XQS
  // is simply a mnemonic notation.
  // ----------------------------------------------------------------

  public void warningErrorParsingConfig(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_PARSING_CONFIG),
               message); }

  /**
   * Packs the data source name and the error text into an array, so the localized pattern can
   * place them as {0} and {1}. A pattern without those placeholders shows neither value.
   */
  public void warningErrorCreatingDataSource(String srcName, String message)
  { String [] params = {srcName, message};
    // getString runs before the logger checks whether WARNING is enabled. A key missing from the
    // bundle therefore throws MissingResourceException out of this method instead of producing a
    // record.
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_CREATING_DATA_SOURCE),
               params); }

  /**
   * Same two-argument shape as the data source warning: the name being bound fills {0} and the
   * failure text fills {1}.
   */
  public void warningErrorBindingName(String name, String message)
  { String [] params = {name, message};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_BINDING_NAME),
               params); }

  /**
   * Logger.log with a single Object wraps it in a one-element array, so this text fills {0}
   * exactly as the String[] form used elsewhere does.
   */
  public void warningErrorGettingAppName(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_GETTING_APP_NAME),
               message); }

  /**
   * A null message still produces a record, because MessageFormat renders a null argument as the
   * word null.
   */
  public void warningErrorGettingAppPath(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_GETTING_APP_PATH),
               message); }

  /**
   * Logs at INFO, not WARNING, so a missing server config input stream appears even under an INFO
   * threshold but is not ranked as a warning.
   */
  public void infoNoServerConfigInputStream(String message)
  { logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.NO_SERVER_CONFIG_INPUT_STREAM),
               message); }

  /**
   * Same INFO level as the input stream notice, but keyed to NO_SERVER_CONFIG_OUTPUT_STREAM.
   */
  public void infoNoServerConfigOutputStream(String message)
  { logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.NO_SERVER_CONFIG_OUTPUT_STREAM),
               message); }

  /**
   * Application counterpart of the server output stream notice, also logged at INFO.
   */
  public void infoNoAppConfigOutputStream(String message)
  { logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.NO_APP_CONFIG_OUTPUT_STREAM),
               message); }

  /**
   * The namespace goes first and the failure text second. The array order must match the
   * placeholder order in the ERROR_CREATING_NAMESPACE_IN_JNDI entry, or the two values appear
   * swapped.
   */
  public void warningErrorCreatingNamespaceInJNDI(String ns, String message)
  { String [] params = { ns, message };
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_CREATING_NAMESPACE_IN_JNDI),
               params); }

  /**
   * Single-argument WARNING. The caller's text becomes {0} in the ERROR_PERSISTING_CONFIG pattern.
   */
  public void warningErrorPersistingConfig(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_PERSISTING_CONFIG),
               message); }

  public void warningErrorInitializingCache(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_INITIALIZING_CACHE),
               message); }

  /**
   * The only argument is the namespace value itself rather than an error description, so the
   * bundle text must supply the explanation.
   */
  public void warningInvalidNamespace(String namespace)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.INVALID_NAMESPACE),
               namespace); }

  /**
   * Single-argument WARNING keyed to ERROR_REGISTERING_MBEAN.
   */
  public void warningErrorRegisteringMBean(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_REGISTERING_MBEAN),
               message); }

  public void warningErrorGetXdsViewSource(String message) {
         logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.ERROR_GET_XDSVIEW_SOURCE),
                    message);
  }

  public void warningErrorGetWsdlSource(String message) {
         logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.ERROR_GET_WSDL_SOURCE),
                    message);
  }

  /**
   * Both arguments are plain texts whose meaning is set only by the order the
   * ERROR_GET_DOCUMENT_SOURCE pattern expects: message1 as {0}, message2 as {1}.
   */
  public void warningErrorGetDocumentSource(String message1,String message2) {
         String [] params = {message1, message2};
         logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.ERROR_GET_DOCUMENT_SOURCE),
                    params);
  }

  public void warningErrorLoadingServerConfig(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_LOADING_SERVER_CONFIG),
               message); }

  /**
   * General WARNING keyed to ERROR_GENERIC_XDS, for failures that have no dedicated method here.
   */
  public void warningErrorGeneric(String message)
  { logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_GENERIC_XDS),
               message); }

  public void warningErrorXMLSequenceType(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_XML_SEQUENCE_TYPE),
               message);
  }

  /**
   * The two texts become {0} and {1} of the ERROR_PARSING_XML pattern, at WARNING level.
   */
  public void warningErrorParsingXML(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_PARSING_XML),
               params);
  }

  public void warningErrorPreparingXQuery(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_PREPARING_XQUERY),
               params);
  }

  public void warningErrorReadingXQFile(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_READING_XQ_FILE),
               message);
  }

  /**
   * The name speaks of an empty parameter, but the key used is ERROR_INPUT_PARAM_NULL, so the
   * wording shown is whatever that bundle entry holds.
   */
  public void warningErrorEmptyParam(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_INPUT_PARAM_NULL),
               params);
  }

  /**
   * Query failures are logged at WARNING, not SEVERE, so they appear under the same threshold as
   * the other warnings in this group.
   */
  public void warningErrorExecutingQuery(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_EXECUTING_QUERY),
               params);
  }

  public void warningErrorExecutingView(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_EXECUTING_VIEW),
               params);
  }

  /**
   * A one-element array built from the error text. The record is the same as passing the string
   * alone.
   */
  public void warningErrorProcessingResult(String errorMessage)
  {
    String[] params = {errorMessage};
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_PROCESSING_RESULT),
               params);
  }

  public void warningErrorDataSourceCall(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_DATASOURCE_CALL),
               message);
  }

  public void warningErrorNonXMLTranslation(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_NON_XML_TRANSLATION),
               message);
  }

  public void warningErrorNoMetadata(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_NO_METADATA),
               message);
  }

 /**
  * Single-argument WARNING keyed to ERROR_EMPTY_SEQUENCE.
  */
 public void warningErrorEmptySequence(String message)
 {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_EMPTY_SEQUENCE),
               message);
 }

 /**
  * Keyed to ERROR_CREATE_NS_RESOLVER. The lookup failure method below uses the separate
  * ERROR_NS_RESOLVER_LOOKUP key.
  */
 public void warningErrorCreatingNSResolver(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_CREATE_NS_RESOLVER),
               message);
  }

 public void warningErrorNSResolverLookup(String message)
  {
    logger.log(Level.WARNING,
               messages.getString(XDSMessageBundle.ERROR_NS_RESOLVER_LOOKUP),
               message);
  }

  /**
   * First of the cache-related warnings. Each takes one text as {0} and differs from the others
   * only in its bundle key.
   */
  public void warningErrorCacheKeyGen(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.ERROR_CACHE_KEYGEN),
                    message);
  }

  public void warningErrorCacheInvalidState(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_CACHE_INVALID_STATE),
                message);

  }

  public void warningErrorCacheGeneric(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_CACHE_GENERIC),
                message);
  }

  public void warningErrorCacheInitFailed(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_CACHE_INIT_FAILED),
                message);
  }

  public void warningErrorCacheInnerFunction(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_CACHE_INNER_FUNCTION),
                message);
  }

  public void warningErrorCacheNoFunction(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_CACHE_NO_FUNCTION),
                message);
  }

  /**
   * Uses a WARNING_ key rather than an ERROR_ key despite the warningError prefix. Both kinds of
   * key are logged at WARNING here.
   */
  public void warningErrorCacheNoConfigFile(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.WARNING_CACHE_NO_CONFIG_FILE),
                    message);
  }

  public void warningErrorCacheRegionExist(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.WARNING_CACHE_REGION_EXIST),
                    message);

  }

  /**
   * Keyed to WARNING_CACHE_REINITIALIZING, like the no-config-file and region-exists cases above.
   */
  public void warningErrorCacheReInitializing(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.WARNING_CACHE_REINITIALIZING),
                    message);
  }


  /**
   * Single-argument WARNING for an operation the WSDL does not define, keyed to
   * ERROR_WSDL_UNKNOWN_OPERATION.
   */
  public void warningErrorWSDLUnknownOperation(String message)
  {
        logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_WSDL_UNKNOWN_OPERATION),
                message);

  }

  public void warningErrorCreateSOAPCall(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString(XDSMessageBundle.ERROR_CREATE_SOAP_CALL),
                    message);

  }

  /* ----------------------------
   * INFO MESSAGES IN EXTENSIONS
   * ---------------------------- */
  public void infoExtensionInitialized(String message)
  { logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.INFO_EXTENSION_INITIALIZED),
               message); }

  /**
   * Logs both texts at INFO under INFO_EXTENSION_POST_INIT_APP, with message1 as {0} and message2
   * as {1}.
   */
  public void infoExtensionPostInitApp(String message1,
                                       String message2)
  { String [] params = {message1, message2};
    logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.INFO_EXTENSION_POST_INIT_APP),
               params); }

  /**
   * Differs from infoExtensionPostInitApp only in its key, INFO_EXTENSION_POST_INIT_XDSAPP.
   */
  public void infoExtensionPostInitXDSApp(String message1,
                                       String message2)
  { String [] params = {message1, message2};
    logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.INFO_EXTENSION_POST_INIT_XDSAPP),
               params); }

  public void infoExtensionCacheInitializedLazyDOM(String message)
  { logger.log(Level.INFO,
               messages.getString(XDSMessageBundle.INFO_EXTENSION_CACHE_INITIALIZED_LAZYDOM),
               message); }

  /* -------------------------------------
   * MESSAGES IN SQL EXT
   * ------------------------------------- */
  public void infoMarshallSQLExt(String message1, String message2)
  { String [] params = {message1, message2};
    // Despite the info prefix this logs at FINE, so it is dropped whenever the logger's threshold
    // is INFO or higher.
    logger.log(Level.FINE,
               messages.getString(XDSMessageBundle.MARSHALL_SQL_EXT),
               params); }

  /**
   * Also logged at FINE, the unmarshalling counterpart of infoMarshallSQLExt.
   */
  public void infoUnmarshallSQLExt(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.UNMARSHALL_SQL_EXT),
                params); }

  /**
   * Takes no arguments and uses the two-argument log call, so the bundle text is logged as it
   * stands, with no placeholder substitution.
   */
  public void infoMarshallNullSQLExt()
  { logger.log(Level.INFO, messages.getString(XDSMessageBundle.MARSHALL_NULL_SQL_EXT)); }

  /**
   * The trace methods in this group all log at FINE with one argument, which the pattern receives
   * as {0}.
   */
  public void traceMarshallSQLFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.MARSHALL_SQL_FINISH),
                params); }

  public void traceUnmarshallSQLAddressFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.UNMARSHALL_SQL_ADDRESS_FINISH),
                params); }

  public void traceUnmarshallSQLInputFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.UNMARSHALL_SQL_INPUT_FINISH),
                params); }

  public void traceRegisterSerializer(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.REGISTER_SERIALIZER),
                params); }

  public void traceUnmarshallSQLBinding(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.UNMARSHALL_SQL_BINDING),
                params); }

  public void traceUnmarshallSQLOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.UNMARSHALL_SQL_OPERATION),
                params); }

  /**
   * Unmarshalling failures of an operation are logged at SEVERE, above every trace in this group.
   */
  public void errorSQLOperationUnmarshall(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_UNMARSHALL_SQL_OPERATION),
                params); }

/**
 * SEVERE counterpart for a failure while unmarshalling SQL input.
 */
public void errorSQLInputUnmarshall(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_UNMARSHALL_SQL_INPUT),
                params); }

  /**
   * Parameterless WARNING, so the record cannot say which element was unknown.
   */
  public void warningUnmarshallUnknownElem()
  { logger.log(Level.WARNING, messages.getString(XDSMessageBundle.WARNING_UNMARSHALL_UNKNOWN_ELEM)); }

  /**
   * Parameterless FINE marker. This and the next three trace registry and provider setup using
   * fixed bundle text only.
   */
  public void traceConstructSQLRegistry()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.CONSTRUCT_SQL_REGISTRY)); }

  public void traceRegisteredSQLRegistry()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.REGISTERED_SQL_REGISTRY)); }

  public void traceCreatingSQLProvider()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.CREATING_SQL_PROVIDER)); }

  public void traceSQLProviderCreated()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.SQL_PROVIDER_CREATED)); }

  /**
   * Paired with traceExitOperation. Both are parameterless FINE markers, so nested or concurrent
   * operations look the same in the log.
   */
  public void traceEnterOperation()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.ENTER_OPERATION)); }

  public void traceExitOperation()
  { logger.log(Level.FINE, messages.getString(XDSMessageBundle.EXIT_OPERATION)); }

  /**
   * Logged at INFO, so it appears under a default-style INFO threshold, unlike the FINE traces
   * around it.
   */
  public void infoSQLExtNotFound()
  { logger.log(Level.INFO, messages.getString(XDSMessageBundle.SQL_EXT_NOT_FOUND)); }

  /**
   * One-element array at WARNING. The caller's text fills {0} of the JDBC_NOT_FOUND pattern.
   */
  public void warningJDBCNotFound(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.JDBC_NOT_FOUND),
                params); }

  public void warningXMLTransformValueIgnored(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.XMLTRANSFORM_IGNORED),
                params); }

  /**
   * A failure while closing is logged only as a WARNING. This method does not rethrow or otherwise
   * signal the caller.
   */
  public void warningSQLExceptionClosing(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.SQL_EXCEPTION_CLOSING),
                params); }

  /**
   * One-argument overload keyed to CREATE_SQL_OPERATION. The three-argument traceCreateOperation
   * uses CREATE_OPERATION instead, so the argument count decides which text is logged.
   */
  public void traceCreateOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.CREATE_SQL_OPERATION),
                params); }

  public void traceStartReqRespOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.START_RR_OPERATION),
                params); }

  /**
   * Key name begins with INFO_ but the record is logged at FINE.
   */
  public void traceCreateConnection(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.INFO_CREATE_CONNECTION),
                params); }

  /**
   * The SQL-binding errors from here down log at SEVERE, each keyed to its own bundle entry.
   */
  public void errorNoSQLBinding(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.NO_SQL_BINDING),
                params); }

  public void errorWrongSQLFaultMessage(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.WRONG_SQL_FAULT_MESSAGE),
                params); }

  public void errorWrongSQLOutMessage(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.WRONG_SQL_OUT_MESSAGE),
                params); }

  public void errorSQLNoInput(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_NO_INPUT),
                params); }

  /**
   * Two texts as {0} and {1}. errorSQLBindingInputMissing below has the same shape but a different
   * key.
   */
  public void errorSQLInputMissing(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_INPUT_MISSING),
                params); }

  public void errorSQLInputPartsNumberWrong(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_INPUT_PARTS_NUMBER_WRONG),
                params); }

  public void errorSQLBindingInputMissing(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_BINDING_INPUT_MISSING),
                params); }

   /**
    * Keyed to SQL_BINDING_INPUT_EMPTY, the empty counterpart of the missing-input case just above.
    */
   public void errorSQLBindingInputEmpty(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_BINDING_INPUT_EMPTY),
                params); }

  public void errorCannotCreateConnection(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.CANNOT_CREATE_CONNECTION),
                params); }

  public void errorSQLFault(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_FAULT),
                params); }

  /**
   * Four arguments map to {0} through {3} of SQL_BINDING_INPUT_MISMATCH. The pattern must name all
   * four for each to appear.
   */
  public void errorSQLBindingInputMismatch(String message1, String message2,
                                           String message3, String message4)
  { String [] params = {message1, message2, message3, message4};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_BINDING_INPUT_MISMATCH),
                params); }

  /**
   * Three texts become {0}, {1} and {2} of CANNOT_CREATE_SQL_OPERATION.
   */
  public void errorCannotCreateSQLOperation(String message1, String message2,
                                            String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.CANNOT_CREATE_SQL_OPERATION),
                params); }


  public void errorGenericSQLWSIF(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.GENERIC_SQL_WSIF),
                params); }

  public void errorClosingSQLPort(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_CLOSING_SQL_PORT),
                params); }

  public void errorSQLPortToString(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_SQL_PORT_TOSTRING),
                params); }

  public void errorBindToSQL(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_BIND_TO_SQL),
                params); }

  /**
   * Parameterless SEVERE record, using the two-argument log call with the bundle text unchanged.
   */
  public void errorInputOnlyNotSupported()
  { logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.INPUT_ONLY_NOT_SUPPORTED)); }

  /**
   * Logged at FINE even though its key is INFO_CONSTRUCT_PORT.
   */
  public void traceConstructPort()
     { logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.INFO_CONSTRUCT_PORT)); }

  public void errorSQLPortClosed()
    { logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_SQL_PORT_CLOSED)); }

  /**
   * Parameterless SEVERE keyed to SQL_PORT_EXT_MISSING.
   */
  public void errorSQLPortExtMissing()
    { logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.SQL_PORT_EXT_MISSING)); }

  /**
   * Three-argument overload of traceCreateOperation, keyed to CREATE_OPERATION and logged at FINE.
   */
  public void traceCreateOperation(String message1, String message2,
                                            String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.CREATE_OPERATION),
                params); }



  /* ----------------------------
   * SOAP MESSAGES
   * ----------------------------
   */

  public void warningNoPartOrderConfig(String message1)
  {
    // Single value wrapped in an array for WARNING_NO_PART_ORDER_CONFIG.
    String [] params = {message1};
    logger.log(Level.WARNING,
                 messages.getString(XDSMessageBundle.WARNING_NO_PART_ORDER_CONFIG),
                 params);
  }

  /**
   * FINE trace with the key INFO_PARSING_WSDL.
   */
  public void traceParsingWSDL(String message1)
  {
    String [] params = {message1};
    logger.log(Level.FINE,
                 messages.getString(XDSMessageBundle.INFO_PARSING_WSDL),
                 params);
  }

  /**
   * SEVERE record with one argument for ERROR_TAG_UNKNOWN_TYPE.
   */
  public void errorTagUnknownType(String message1)
  {
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.ERROR_TAG_UNKNOWN_TYPE),
                 params);

  }


  /* ----------------------------
   * WEBSERVICE CLIENT PROCESSING
   * ---------------------------- */

  public void errorWSClientNoWSDLSchema(String message1)
  {
    // The web-service client errors in this section log at SEVERE, except the class-not-found and
    // WSDL-fault warnings.
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_WSDL_SCHEMA),
                 params);

  }


  /**
   * A missing mapping class is logged at WARNING, not SEVERE, with its two texts as {0} and {1}.
   */
  public void warningJavaMapClassNotFound(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
                 messages.getString(XDSMessageBundle.WARNING_JAVA_MAP_CLASS_NOT_FOUND),
                 params);
  }

  /**
   * Keyed to ERROR_GENERIC_XDS_FUNCTION at SEVERE. The other generic key, ERROR_GENERIC_XDS, is
   * used at WARNING by warningErrorGeneric.
   */
  public void errorGenericXDSFunction(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                messages.getString(XDSMessageBundle.ERROR_GENERIC_XDS_FUNCTION),
                params);

  }

  /**
   * FINE trace. The single text fills {0} of INFO_CALL_WS.
   */
  public void traceCallWS(String message1)
  { String [] params = {message1};
    logger.log(Level.FINE,
               messages.getString(XDSMessageBundle.INFO_CALL_WS),
              params); }

  /**
   * WSDL faults are logged at WARNING with two arguments.
   */
  public void warningWSDLFault(String message1,String message2)
  { String [] params = {message1, message2};
     logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.WARNING_WSDL_FAULT),
                params); }

  /**
   * Three arguments at FINE for INFO_WSDL_RESULT_PART, in the order message1, message2, message3.
   */
  public void traceWSDLResultPart(String message1,
                                  String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.INFO_WSDL_RESULT_PART),
                params); }

  /**
   * Same three-argument FINE shape as the result-part trace, keyed to INFO_INPUT_SOAP_PART.
   */
  public void traceInputSOAPPart(String message1,
                                 String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.INFO_INPUT_SOAP_PART),
                params); }

    /**
     * Logged at WARNING but keyed to ERROR_INPUT_PARAM_TYPE_MATCH, so the level and the key's
     * prefix differ.
     */
    public void warningInputParamTypeMatch(String message1,
                                  String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.WARNING,
                messages.getString(XDSMessageBundle.ERROR_INPUT_PARAM_TYPE_MATCH),
                params); }



  /**
   * Single-argument SEVERE keyed to WSCLIENT_NO_WSDL.
   */
  public void errorWSCientNoWSDL(String message1)
  {
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_WSDL),
                 params);

  }

  /**
   * Three texts fill {0} to {2} of WSCLIENT_NO_PORTTYPE.
   */
  public void errorWSCientNoPortType(String message1,String message2, String message3)
  {
    String [] params = {message1, message2, message3};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_PORTTYPE),
                 params);

  }

  /**
   * Four texts fill {0} to {3}. The next two methods share this four-argument shape with different
   * keys.
   */
  public void errorWSCientNoOutMsg(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_OUTMSG),
                 params);

  }

  public void errorWSCientNoOperation(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_OPERATION),
                 params);

  }

  public void errorWSCientWrongOutMsg(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_WRONG_OUTMSG),
                 params);

  }

  /**
   * Two-argument SEVERE keyed to WSCLIENT_NO_PREFIX.
   */
  public void errorWSCientNoPrefix4NS(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_PREFIX),
                 params);

  }

  /**
   * Four arguments for WSCLIENT_UNKNOWN_TYPE. If the pattern leaves out a placeholder, that
   * argument is silently dropped.
   */
  public void errorWSClientUnknownType(String message1,String message2,String message3,String message4)
  {
    String [] params = {message1,message2,message3,message4};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_UNKNOWN_TYPE),
                 params);

  }

  /**
   * Three arguments at SEVERE for WSCLIENT_PARAM_ERROR.
   */
  public void errorWSClientParamError(String message1, String message2, String message3)
  {
    String [] params = {message1, message2,message3};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_PARAM_ERROR),
                 params);

  }

  /**
   * Two arguments at SEVERE for WSCLIENT_NO_NS.
   */
  public void errorWSClientNoNSError(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_NS),
                 params);

  }

  /**
   * Last of the client errors: three arguments at SEVERE for WSCLIENT_NO_FN.
   */
  public void errorWSClientNoFnError(String message1, String message2, String message3)
  {
    String [] params = {message1, message2,message3};
    logger.log(Level.SEVERE,
                 messages.getString(XDSMessageBundle.WSCLIENT_NO_FN),
                 params);

  }


  /* ----------------------------
   * MISC PROCESSING (TRACE)
   * ---------------------------- */

  /** Traces a fetch size setting. */
  public void traceSetFetchSize(String message1, String message2) {
   // The array and the bundle lookup are built on every call. The logger then discards the record
   // unless FINE is enabled.
   String [] params = {message1, message2};
   // Key INFO_FETCH_SIZE, level FINE, with message1 and message2 as {0} and {1}.
   logger.log(Level.FINE,
                messages.getString(XDSMessageBundle.INFO_FETCH_SIZE),
                params);
  }



}

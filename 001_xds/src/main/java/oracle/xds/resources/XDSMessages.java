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
   * Created lazily by getInstance and shared by every caller after that.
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
    // Only the first call's locale takes effect. Later calls return the existing instance and
    // ignore loc, so all messages stay in the first caller's language. A null locale on that first
    // call selects the JVM default locale.
    if (singleton==null)
      singleton = new XDSMessages(loc);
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
               messages.getString("XQS 0002"),
               message); }

  /**
   * The array order fixes the placeholders: srcName fills {0} and message fills {1} in the XQS
   * 0003 text. Swapping the arguments swaps them in the logged line.
   */
  public void warningErrorCreatingDataSource(String srcName, String message)
  { String [] params = {srcName, message};
    logger.log(Level.WARNING,
               messages.getString("XQS 0003"),
               params); }

  public void warningErrorBindingName(String name, String message)
  { String [] params = {name, message};
    logger.log(Level.WARNING,
               messages.getString("XQS 0004"),
               params); }

  /**
   * getString throws MissingResourceException when the bundle has no entry for the key, so a
   * missing entry fails the caller instead of logging. Key numbers do not follow declaration
   * order; here XQS 0001 is declared after 0002 to 0004.
   */
  public void warningErrorGettingAppName(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0001"),
               message); }

  public void warningErrorGettingAppPath(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0005"),
               message); }

  public void infoNoServerConfigInputStream(String message)
  { logger.log(Level.INFO,
               messages.getString("XQS 0006"),
               message); }

  public void infoNoServerConfigOutputStream(String message)
  { logger.log(Level.INFO,
               messages.getString("XQS 0007"),
               message); }

  public void infoNoAppConfigOutputStream(String message)
  { logger.log(Level.INFO,
               messages.getString("XQS 0008"),
               message); }

  public void warningErrorCreatingNamespaceInJNDI(String ns, String message)
  { String [] params = { ns, message };
    logger.log(Level.WARNING,
               messages.getString("XQS 0009"),
               params); }

  public void warningErrorPersistingConfig(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0010"),
               message); }

  public void warningErrorInitializingCache(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0011"),
               message); }

  public void warningInvalidNamespace(String namespace)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0012"),
               namespace); }

  public void warningErrorRegisteringMBean(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0013"),
               message); }

  public void warningErrorGetXdsViewSource(String message) {
         logger.log(Level.WARNING,
                    messages.getString("XQS 0056"),
                    message);
  }

  public void warningErrorGetWsdlSource(String message) {
         logger.log(Level.WARNING,
                    messages.getString("XQS 0057"),
                    message);
  }

  /**
   * Same positional rule as the other two-argument methods: message1 fills {0} and message2 fills
   * {1} of XQS 0058.
   */
  public void warningErrorGetDocumentSource(String message1,String message2) {
         String [] params = {message1, message2};
         logger.log(Level.WARNING,
                    messages.getString("XQS 0058"),
                    params);
  }

  public void warningErrorLoadingServerConfig(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0014"),
               message); }

  public void warningErrorGeneric(String message)
  { logger.log(Level.WARNING,
               messages.getString("XQS 0015"),
               message); }

  public void warningErrorXMLSequenceType(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0022"),
               message);
  }

  public void warningErrorParsingXML(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString("XQS 0017"),
               params);
  }

  public void warningErrorPreparingXQuery(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString("XQS 0018"),
               params);
  }

  public void warningErrorReadingXQFile(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0019"),
               message);
  }

  public void warningErrorEmptyParam(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString("XQS 0150"),
               params);
  }

  public void warningErrorExecutingQuery(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString("XQS 0151"),
               params);
  }

  public void warningErrorExecutingView(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
               messages.getString("XQS 0021"),
               params);
  }

  public void warningErrorProcessingResult(String errorMessage)
  {
    // A one-element array is formatted the same way as passing the String directly: errorMessage
    // fills {0} either way.
    String[] params = {errorMessage};
    logger.log(Level.WARNING,
               messages.getString("XQS 0023"),
               params);
  }

  public void warningErrorDataSourceCall(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0024"),
               message);
  }

  public void warningErrorNonXMLTranslation(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0025"),
               message);
  }

  public void warningErrorNoMetadata(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0026"),
               message);
  }

 public void warningErrorEmptySequence(String message)
 {
    logger.log(Level.WARNING,
               messages.getString("XQS 0020"),
               message);
 }

 public void warningErrorCreatingNSResolver(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0027"),
               message);
  }

 public void warningErrorNSResolverLookup(String message)
  {
    logger.log(Level.WARNING,
               messages.getString("XQS 0028"),
               message);
  }

  public void warningErrorCacheKeyGen(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString("XQS 0029"),
                    message);
  }

  public void warningErrorCacheInvalidState(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0030"),
                message);

  }

  public void warningErrorCacheGeneric(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0031"),
                message);
  }

  public void warningErrorCacheInitFailed(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0032"),
                message);
  }

  public void warningErrorCacheInnerFunction(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0033"),
                message);
  }

  public void warningErrorCacheNoFunction(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0034"),
                message);
  }

  public void warningErrorCacheNoConfigFile(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString("XQS 0035"),
                    message);
  }

  public void warningErrorCacheRegionExist(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString("XQS 0036"),
                    message);

  }

  public void warningErrorCacheReInitializing(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString("XQS 0037"),
                    message);
  }


  public void warningErrorWSDLUnknownOperation(String message)
  {
        logger.log(Level.WARNING,
                messages.getString("XQS 0042"),
                message);

  }

  public void warningErrorCreateSOAPCall(String message)
  {
        logger.log(Level.WARNING,
                    messages.getString("XQS 0043"),
                    message);

  }

  /* ----------------------------
   * INFO MESSAGES IN EXTENSIONS
   * ---------------------------- */
  public void infoExtensionInitialized(String message)
  { logger.log(Level.INFO,
               messages.getString("XQS 0044"),
               message); }

  public void infoExtensionPostInitApp(String message1,
                                       String message2)
  { String [] params = {message1, message2};
    logger.log(Level.INFO,
               messages.getString("XQS 0045"),
               params); }

  public void infoExtensionPostInitXDSApp(String message1,
                                       String message2)
  { String [] params = {message1, message2};
    logger.log(Level.INFO,
               messages.getString("XQS 0046"),
               params); }

  public void infoExtensionCacheInitializedLazyDOM(String message)
  { logger.log(Level.INFO,
               messages.getString("XQS 0047"),
               message); }

  /* -------------------------------------
   * MESSAGES IN SQL EXT
   * ------------------------------------- */
  public void infoMarshallSQLExt(String message1, String message2)
  { String [] params = {message1, message2};
    // The key is looked up before the logger checks the level, so getString runs even when FINE is
    // disabled.
    logger.log(Level.FINE,
               messages.getString("XQS 0098"),
               params); }

  public void infoUnmarshallSQLExt(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.FINE,
                messages.getString("XQS 0099"),
                params); }

  /**
   * No parameters are passed, so the XQS 0101 text is logged without placeholder substitution. Any
   * {0} in it would appear literally.
   */
  public void infoMarshallNullSQLExt()
  { logger.log(Level.INFO, messages.getString("XQS 0101")); }

  public void traceMarshallSQLFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0102"),
                params); }

  public void traceUnmarshallSQLAddressFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0075"),
                params); }

  public void traceUnmarshallSQLInputFinish(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0076"),
                params); }

  public void traceRegisterSerializer(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0103"),
                params); }

  public void traceUnmarshallSQLBinding(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0104"),
                params); }

  public void traceUnmarshallSQLOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0105"),
                params); }

  public void errorSQLOperationUnmarshall(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0107"),
                params); }

public void errorSQLInputUnmarshall(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0106"),
                params); }

  public void warningUnmarshallUnknownElem()
  { logger.log(Level.WARNING, messages.getString("XQS 0108")); }

  public void traceConstructSQLRegistry()
  { logger.log(Level.FINE, messages.getString("XQS 0109")); }

  public void traceRegisteredSQLRegistry()
  { logger.log(Level.FINE, messages.getString("XQS 0110")); }

  public void traceCreatingSQLProvider()
  { logger.log(Level.FINE, messages.getString("XQS 0111")); }

  public void traceSQLProviderCreated()
  { logger.log(Level.FINE, messages.getString("XQS 0112")); }

  public void traceEnterOperation()
  { logger.log(Level.FINE, messages.getString("XQS 0084")); }

  public void traceExitOperation()
  { logger.log(Level.FINE, messages.getString("XQS 0085")); }

  public void infoSQLExtNotFound()
  { logger.log(Level.INFO, messages.getString("XQS 0113")); }

  public void warningJDBCNotFound(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString("XQS 0114"),
                params); }

  public void warningXMLTransformValueIgnored(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString("XQS 0082"),
                params); }

  public void warningSQLExceptionClosing(String message1)
  { String [] params = {message1};
     logger.log(Level.WARNING,
                messages.getString("XQS 0083"),
                params); }

  public void traceCreateOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0115"),
                params); }

  public void traceStartReqRespOperation(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0081"),
                params); }

  public void traceCreateConnection(String message1)
  { String [] params = {message1};
     logger.log(Level.FINE,
                messages.getString("XQS 0095"),
                params); }

  public void errorNoSQLBinding(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0116"),
                params); }

  public void errorWrongSQLFaultMessage(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0117"),
                params); }

  public void errorWrongSQLOutMessage(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0118"),
                params); }

  public void errorSQLNoInput(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0119"),
                params); }

  public void errorSQLInputMissing(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0120"),
                params); }

  public void errorSQLInputPartsNumberWrong(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0121"),
                params); }

  public void errorSQLBindingInputMissing(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0122"),
                params); }

   public void errorSQLBindingInputEmpty(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0078"),
                params); }

  public void errorCannotCreateConnection(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0096"),
                params); }

  public void errorSQLFault(String message1, String message2)
  { String [] params = {message1, message2};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0086"),
                params); }

  /**
   * Four values fill {0} through {3} of XQS 0079, in the order the arguments are listed.
   */
  public void errorSQLBindingInputMismatch(String message1, String message2,
                                           String message3, String message4)
  { String [] params = {message1, message2, message3, message4};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0079"),
                params); }

  public void errorCannotCreateSQLOperation(String message1, String message2,
                                            String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0090"),
                params); }


  public void errorGenericSQLWSIF(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0080"),
                params); }

  public void errorClosingSQLPort(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0092"),
                params); }

  public void errorSQLPortToString(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0097"),
                params); }

  public void errorBindToSQL(String message1)
  { String [] params = {message1};
     logger.log(Level.SEVERE,
                messages.getString("XQS 0087"),
                params); }

  public void errorInputOnlyNotSupported()
  { logger.log(Level.SEVERE,
                messages.getString("XQS 0088")); }

  public void traceConstructPort()
     { logger.log(Level.FINE,
                messages.getString("XQS 0089")); }

  public void errorSQLPortClosed()
    { logger.log(Level.SEVERE,
                messages.getString("XQS 0093")); }

  public void errorSQLPortExtMissing()
    { logger.log(Level.SEVERE,
                messages.getString("XQS 0094")); }

  /**
   * Overload of the one-argument traceCreateOperation, chosen by argument count. The one-argument
   * form logs XQS 0115, and this one logs XQS 0091 with three placeholders.
   */
  public void traceCreateOperation(String message1, String message2,
                                            String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString("XQS 0091"),
                params); }



  /* ----------------------------
   * SOAP MESSAGES
   * ----------------------------
   */

  public void warningNoPartOrderConfig(String message1)
  {
    String [] params = {message1};
    logger.log(Level.WARNING,
                 messages.getString("XQS 0123"),
                 params);
  }

  public void traceParsingWSDL(String message1)
  {
    String [] params = {message1};
    logger.log(Level.FINE,
                 messages.getString("XQS 0124"),
                 params);
  }

  public void errorTagUnknownType(String message1)
  {
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0132"),
                 params);

  }


  /* ----------------------------
   * WEBSERVICE CLIENT PROCESSING
   * ---------------------------- */

  public void errorWSClientNoWSDLSchema(String message1)
  {
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0140"),
                 params);

  }


  public void warningJavaMapClassNotFound(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.WARNING,
                 messages.getString("XQS 0125"),
                 params);
  }

  public void errorGenericXDSFunction(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                messages.getString("XQS 0049"),
                params);

  }

  public void traceCallWS(String message1)
  { String [] params = {message1};
    logger.log(Level.FINE,
               messages.getString("XQS 0126"),
              params); }

  public void warningWSDLFault(String message1,String message2)
  { String [] params = {message1, message2};
     logger.log(Level.WARNING,
                messages.getString("XQS 0127"),
                params); }

  public void traceWSDLResultPart(String message1,
                                  String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString("XQS 0128"),
                params); }

  public void traceInputSOAPPart(String message1,
                                 String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.FINE,
                messages.getString("XQS 0129"),
                params); }

    public void warningInputParamTypeMatch(String message1,
                                  String message2, String message3)
  { String [] params = {message1, message2, message3};
     logger.log(Level.WARNING,
                messages.getString("XQS 0070"),
                params); }



  public void errorWSCientNoWSDL(String message1)
  {
    String [] params = {message1};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0133"),
                 params);

  }

  public void errorWSCientNoPortType(String message1,String message2, String message3)
  {
    String [] params = {message1, message2, message3};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0134"),
                 params);

  }

  public void errorWSCientNoOutMsg(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0136"),
                 params);

  }

  public void errorWSCientNoOperation(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0135"),
                 params);

  }

  public void errorWSCientWrongOutMsg(String message1,String message2, String message3, String message4)
  {
    String [] params = {message1, message2, message3, message4};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0137"),
                 params);

  }

  public void errorWSCientNoPrefix4NS(String message1,String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0138"),
                 params);

  }

  public void errorWSClientUnknownType(String message1,String message2,String message3,String message4)
  {
    String [] params = {message1,message2,message3,message4};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0139"),
                 params);

  }

  public void errorWSClientParamError(String message1, String message2, String message3)
  {
    String [] params = {message1, message2,message3};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0142"),
                 params);

  }

  public void errorWSClientNoNSError(String message1, String message2)
  {
    String [] params = {message1, message2};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0143"),
                 params);

  }

  public void errorWSClientNoFnError(String message1, String message2, String message3)
  {
    String [] params = {message1, message2,message3};
    logger.log(Level.SEVERE,
                 messages.getString("XQS 0144"),
                 params);

  }


  /* ----------------------------
   * MISC PROCESSING (TRACE)
   * ---------------------------- */

  /** Traces a fetch size setting. */
  public void traceSetFetchSize(String message1, String message2) {
   String [] params = {message1, message2};
   logger.log(Level.FINE,
                messages.getString("XQS 0152"),
                params);
  }



}

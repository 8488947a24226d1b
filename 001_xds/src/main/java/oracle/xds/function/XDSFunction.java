package oracle.xds.function;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.xds.client.XQSError;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.PartType;
import oracle.xds.config.QN;
import oracle.xds.config.SourceType;
import oracle.xds.config.TypeQN;
import oracle.xds.config.XDSConfigConstants;
import oracle.xds.config.XqSequenceType;
import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.XQException;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xml.xqxp.functions.OXMLSQLExprFunction;

/**
 * Base for functions configured from a SourceType. It carries the function QName, the output type
 * and the on-error option, which decides how failures reach the caller.
 */
public abstract class XDSFunction extends OXMLSQLExprFunction {

    protected BindPrefixType prefixes;

    protected QN fnQN;

    protected TypeQN outputElement;

    protected String namespace = null;
    protected String errorChoice;
    protected String errorMessage;


    protected XDSMesg errorMsg=null;

    /**
     * Errors logged while no function context was available. They are kept
     * here and handed to a context once one is available.
     */
    protected Vector m_preInvokeErrors = null;

    protected XDSFunction()
    {

    }

    public XDSFunction(SourceType sType, BindPrefixType bindPrefs)
    {
        this.prefixes = bindPrefs;

        outputElement = sType.getOutputElement();

        errorMsg = XDSMesg.getInstance();
        errorChoice = sType.getOnError();
        errorMessage = sType.getErrorMessage();

        // Must exist before any logError call with a null context, because such calls append here.
        m_preInvokeErrors = new Vector();

        this.fnQN = sType.getFunctionName();

        if (this.fnQN == null) {
            logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_NO_SRC_NAME);

            XDSMessages.getInstance(null).warningErrorGeneric(errorMsg.getMessage0(XDSMessageBundle.ERROR_NO_SRC_NAME));
            throw new XQException(errorMsg.getMessage0(XDSMessageBundle.ERROR_NO_SRC_NAME));
        }

        this.namespace = getNS(this.fnQN);
        // A missing namespace is only recorded, and construction goes on.
        if ( namespace  == null )
            logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.UNDEFINED_FUNCTION_NS);


    }

    public String getFunctionName()
    {
        // Empty only while a source without a function name is being rejected.
        return fnQN == null ? "" : fnQN.getValue().trim();
    }

    public QName getQName()
    {
        return new QName(getNamespace(), getFunctionName());
    }

    public String getNamespace() {
        return namespace;
    }

    public String getOnError(){
      return errorChoice;
    }

    public String getErrorMessage(){
      return errorMessage;
    }

    /**
     * All logError variants end in the same action: with the dynamicError
     * option an XQException is thrown. Otherwise the error is recorded and a
     * sequence matching the error option is returned.
     */


    public OXMLSequence logError(OXMLFunctionContext ctx, int errorType, String errorCode)
    throws XQException
    {
        if (errorCode == null)
            errorCode = XDSMessageBundle.ERROR_GENERIC_XDS_FUNCTION;
        // The function name is always the last message argument, after any params.
        String clientMessage = errorMsg.getMessage1(errorCode, getFunctionName());
        return logError(clientMessage, ctx, errorType, errorCode);
    }

    public OXMLSequence logError(OXMLFunctionContext ctx, int errorType,
            String errorCode, String param1) throws XQException
    {
        if (errorCode == null)
            errorCode = XDSMessageBundle.ERROR_GENERIC_XDS_FUNCTION;
        String clientMessage = errorMsg.getMessage2(errorCode, param1, getFunctionName());
        return logError(clientMessage, ctx, errorType, errorCode);
    }

    public OXMLSequence logError(OXMLFunctionContext ctx, int errorType,
            String errorCode, String param1, String param2) throws XQException
    {
        if (errorCode == null)
            errorCode = XDSMessageBundle.ERROR_GENERIC_XDS_FUNCTION;
        String clientMessage = errorMsg.getMessage3(errorCode, param1, param2, getFunctionName());
        return logError(clientMessage, ctx, errorType, errorCode);
    }

    /**
     * With dynamicError nothing is recorded and the exception carries only the message. Otherwise
     * the error goes to the pending list when there is no context, or to the context's error list,
     * which is created and attached on first use. Returns null without a context or if building
     * the sequence fails.
     */
    private OXMLSequence logError(String clientMessage, OXMLFunctionContext ctx,
            int errorType, String errorCode) throws XQException
    {

        if (errorChoice.equalsIgnoreCase("dynamicError")) {
            throw new XQException(clientMessage);
        }

        Vector errors = null;

        /*
         * Without a context the errors are held until they can be given
         * to a context.
         */

        if (ctx == null)
            errors = m_preInvokeErrors;
        else {
            errors  = (Vector) ctx.retrieveExternalObject();

            if (errors == null) {
                errors = new Vector();
                ctx.attachExternalObject(errors);
            }
        }

        XQSError error = new XQSError(getQName().toString(), errorType, clientMessage);
        error.setErrorCode(errorCode);
        errors.add(error);

        OXMLSequence ret = null;

        try {
            ret = createSequenceWithError(ctx, error);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }

    /**
     * The result depends on the on-error option. It is null without a context and one item for
     * errorMessage. Any other option, emptySequence included, yields an empty sequence.
     */
    private OXMLSequence createSequenceWithError(OXMLFunctionContext ctx, XQSError error) {

        if (ctx == null)
            return null;

        OXMLSequence ret = ctx.createSequence();


        if (errorChoice.equalsIgnoreCase("emptySequence"))
            return ret;

        try{

            if (errorChoice.equalsIgnoreCase("errorMessage")) {
                OXMLSequenceType retType = getReturnType();
                OXMLItem item = ctx.createItem();
                String resMsg = null;
                // A missing or empty configured message falls back to the logged error text.
                if ( errorMessage==null || errorMessage.equals("") )
                   resMsg = error.getErrorMessage();
                else
                   resMsg = errorMessage;

                // Node-returning functions get the error as an XQSError node carrying the chosen
                // message. All others get a plain string, whatever atomic type they declare.
                if (retType.isOfTypeIgnoreOccurence(OXMLSequenceType.NODE_ONE)) {
                    XQSError resultErr = new XQSError(error.getFunctionQName(), error.getErrorType(), resMsg);
                    resultErr.setErrorCode(error.getErrorCode());
                    item.setNode((XMLNode) (resultErr.toXMLNode()));
                }
                else
                   item.setString( OXMLSequenceType.TSTRING, resMsg);

                ret.appendItem(item);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return ret;
    }


    /**
     * Hands the errors logged before invocation to the context and builds the
     * error sequence for the first of them.
     */
    protected OXMLSequence createSequenceWithError(OXMLFunctionContext ctx) {
        /* If no errors to returned, simply return an empty sequence. */
        if (m_preInvokeErrors.isEmpty())
            return ctx.createSequence();

        // If the context has no error list, a copy of the pending list becomes that list. Otherwise
        // the pending errors are appended in order. The pending list is left as is, and only its
        // first error shapes the result.
        Vector errors = (Vector) ctx.retrieveExternalObject();

        if (errors == null) {
            errors = (Vector) m_preInvokeErrors.clone();
            ctx.attachExternalObject(errors);
        }
        else {
            Iterator it = m_preInvokeErrors.iterator();
            while (it.hasNext()) {
                XQSError error = (XQSError) it.next();
                errors.add(error);
            }
        }

        /* Return the first error only. */

        XQSError error = (XQSError) m_preInvokeErrors.firstElement();
        OXMLSequence errorSeq = null;

        try {
            errorSeq = createSequenceWithError(ctx, error);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return errorSeq;
    }


    protected String getNS(QN qn)
    {
      return XDSConfigConstants.makeQName(qn, prefixes).getNamespaceURI();
    }

    /**
     * Maps a configured type name to a sequence type. Any namespace other than the two XML Schema
     * ones and xpath-datatypes yields an optional node with no registry lookup. An unknown name in
     * those namespaces is logged and gives null unless logError throws.
     */
    protected OXMLSequenceType getOXMLSeqType(QN qn, OXMLFunctionContext ctx)
      throws RuntimeException {

      String ns = getNS(qn);
      if ( ns ==null )
        logError(ctx, XQSError.XQSERR_PARAM, XDSMessageBundle.UNDEFINED_FUNCTION_NS);

      QName typeQName = new QName(ns, qn.getValue().trim());

      // types outside the schema and xpath-datatypes namespaces are nodes
      if ( ns!= null && (!ns.equals("http://www.w3.org/2001/XMLSchema")) &&
            !ns.equals("http://www.w3.org/1999/XMLSchema") &&
            !ns.equals("http://www.w3.org/2005/xpath-datatypes") )
           return OXMLSequenceType.NODE_ZERO_OR_ONE;

      // 2001 schema registry first, then the 1999 one
      String key = typeQName.toString();
      OXMLSequenceType ret = (OXMLSequenceType) XDSFunctionTypes.schema2XQueryRegistry.get(key);

      if (ret == null)
        ret = (OXMLSequenceType) XDSFunctionTypes.schema992XQueryRegistry.get(key);

      if (ret == null) {
        logError(ctx, XQSError.XQSERR_PARAM, XDSMessageBundle.ERROR_UNSUPPORTED_INPUT_PARAM_TYPE, key);
      }
      return ret;
    }

    /**
     * A schema type wins. Otherwise the sequence's item type is used with occurrence 4. No
     * sequence gives an optional item, and a sequence without an item type gives item
     * zero-or-more.
     */
    protected OXMLSequenceType getOXMLSeqType(PartType part, OXMLFunctionContext ctx)
    {

      QN schemaType = part.getSchemaType();
      if ( schemaType != null )
         return getOXMLSeqType( schemaType, ctx);
      else {
        XqSequenceType seqTyp = part.getXquerySequence();
        if ( seqTyp == null )
           return  OXMLSequenceType.ITEM_ZERO_OR_ONE;
        QN itemTyp = seqTyp.getItemType();
        if ( itemTyp != null ) {
           OXMLSequenceType itemOXML = getOXMLSeqType( itemTyp, ctx );
           return OXMLSequenceType.createSequenceType( itemOXML, 4 );
        }
        else
           return  OXMLSequenceType.ITEM_ZERO_OR_MORE;
      }

    }

    public boolean willDelegateSQL() {
        return false;
    }

    public byte getXPathHints() {
        return 0;
    }

    public boolean isFirstArgSQLExpr() {
        return false;
    }

    public String getSQLExprString() {
        return null;
    }

    public Connection getDBConnection() {
        return null;
    }

    /**
     * Looks up the output element's type in both registries. An unknown type falls back to a
     * single node instead of being logged, and no output element gives a single item. A new type
     * with the occurrence is returned, so the shared registry types stay as they are.
     */
    public OXMLSequenceType getXDSConfigReturnType(int occur)
    {
        OXMLSequenceType xqTypeEquiv = null;
        if ( outputElement != null ) {
        String typeName = XDSConfigConstants.makeTypeQName(outputElement,prefixes).toString();

        xqTypeEquiv = (OXMLSequenceType) XDSFunctionTypes.schema2XQueryRegistry.get(typeName);
        if (xqTypeEquiv == null) {
            xqTypeEquiv = (OXMLSequenceType) XDSFunctionTypes.schema992XQueryRegistry.get(typeName);
        }
        if (xqTypeEquiv == null) {
            xqTypeEquiv = OXMLSequenceType.NODE_ONE;
        }
      }
      else
             xqTypeEquiv = OXMLSequenceType.ITEM_ONE;

      return OXMLSequenceType.createSequenceType(xqTypeEquiv, occur);
    }

}

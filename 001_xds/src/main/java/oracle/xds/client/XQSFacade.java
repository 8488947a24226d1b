/*
 * Runs XQuery text, or a generated call to a named view function, and hands the results back one
 * item at a time. execute and executeView both go through commonExecute, which builds a fresh
 * context with its own page manager pool, binds each parameter by its value type in setParameter,
 * and stores the result sequence; executeView first writes the query text itself with prepareView.
 * getNextItem and materialize then read that stored sequence, getErrors reads the prepared query's
 * error list, and close releases the current pool. The three engine fields are transient, so a
 * deserialized instance holds no result and getNextItem returns null until another execute.
 */
package oracle.xds.client;

import java.io.Serializable;
import java.math.BigDecimal;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ListIterator;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.XDSFunctionNSResolverFactory;
import oracle.xds.server.lazydom.JCachePageManagerPool;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.datamodel.XMLItem;
import oracle.xml.xqxp.functions.builtIns.FNUtil;
import oracle.xquery.Configuration;
import oracle.xquery.PreparedXQuery;
import oracle.xquery.XQException;
import oracle.xquery.XQueryContext;

public class XQSFacade implements Serializable {
    /**
     * Cursor over the last run's results; null before any execute, and advanced by each
     * getNextItem call.
     */
    private transient OXMLSequence result = null;
    /**
     * Prepared query of the last run; getErrors reads its error list, so it needs an execute
     * first.
     */
    private transient PreparedXQuery pxq = null;
    /**
     * Context of the last run; its page manager pool is what close releases.
     */
    private transient XQueryContext ctx = null;
    protected XDSMesg errorMsg = XDSMesg.getInstance();

    // Adds the XDS function namespace resolver factory to the XQuery resolver factory list
    static {
        // The factory class name is appended to the space-separated property only when it is not
        // already there, so a preset property keeps its entries and gains no duplicate.
        // doPrivileged lets the property be read and written under a security manager that grants
        // this class the permission. It runs once, at class load, before any context here is made.
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                String nsResolvers = System.getProperty("oracle.xquery.OXMLFunctionNSResolverFactories");
                if (nsResolvers != null) {
                    if (nsResolvers.indexOf(XDSFunctionNSResolverFactory.class.getName()) < 0) {
                        System.setProperty("oracle.xquery.OXMLFunctionNSResolverFactories", nsResolvers + " " +
                                           XDSFunctionNSResolverFactory.class.getName());
                    }
                } else {
                    System.setProperty("oracle.xquery.OXMLFunctionNSResolverFactories",
                                       XDSFunctionNSResolverFactory.class.getName());
                }
                return null;
            }
        });
    }

    private OXMLSequence commonExecute(String query, QueryParameter[] parameters) {
        // The pool of the previous execution is closed before it is replaced.
        if (ctx != null)
            close();
        // Every run gets a new context and pool, so items from an earlier run can't be read after
        // this point.
        ctx = new XQueryContext();
        ctx.setPageManagerPool(new JCachePageManagerPool());
        Configuration conf = new Configuration();
        conf.setCloneDom(true);
        pxq = ctx.prepareXQuery(query, conf);
        // A null array binds nothing, leaving the query to run with no external values set.
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                setParameter(pxq, parameters[i]);
            }
        }
        return pxq.executeQuery(true);
    }

    public Vector materialize() {
        Vector materializedSeq = new Vector();
        // Drains whatever the cursor still holds; items already taken with getNextItem are not
        // included, and afterwards getNextItem returns null.
        for (XMLItem item = getNextItem(); item != null; item = getNextItem()) {
            materializedSeq.add(item);
        }
        return materializedSeq;
    }

    public void execute(String query, QueryParameter[] parameters) {
        result = commonExecute(query, parameters);
    }

    private void setParameter(PreparedXQuery pxq, QueryParameter param) {
        QName bindName = param.getName();
        OXMLItem it = pxq.createItem();
        switch (param.getValueType()) {
        case QueryParameter.TYPE_DECIMAL:
            it.setDecimal(OXMLSequenceType.TDECIMAL, param.getDecimal());
            break;
        case QueryParameter.TYPE_DOUBLE:
            it.setDouble(OXMLSequenceType.TDOUBLE, param.getDouble());
            break;
        case QueryParameter.TYPE_FLOAT:
            // The float is widened to a double but tagged with the float type, so the query still
            // sees an xs:float.
            it.setDouble(OXMLSequenceType.TFLOAT, param.getFloat());
            break;
        case QueryParameter.TYPE_STRING:
            it.setString(OXMLSequenceType.TSTRING, param.getString());
            break;
        case QueryParameter.TYPE_BOOLEAN:
            it.setBoolean(OXMLSequenceType.TBOOLEAN, param.getBoolean());
            break;
        case QueryParameter.TYPE_LONG:
            long lon = param.getLong();
            // Values that survive a round trip through int are stored as int, larger ones as
            // decimal: 5 casts to 5 and matches, while 3000000000 casts to a different int and so
            // goes to BigDecimal.
            if ((int)lon == lon) {
                it.setInt(FNUtil.TLONG, (int)lon); // "xs:long"
            } else {
                it.setDecimal(FNUtil.TLONG, BigDecimal.valueOf(lon));
            }
            break;
        case QueryParameter.TYPE_INT:
            it.setInt(FNUtil.TINT, param.getInt());// "xs:int"
            break;
        case QueryParameter.TYPE_INTEGER:
            // An integer parameter is held as an int, a long or a BigDecimal; the long form gets
            // the same int-or-decimal test as TYPE_LONG.
            if (param.isIntegerInt()) {
                it.setInt(OXMLSequenceType.TINTEGER, param.getIntegerInt());
            } else if (param.isIntegerLong()) {
                long il = param.getIntegerLong();
                if ((int)il == il) {
                    it.setInt(OXMLSequenceType.TINTEGER, (int)il);
                } else {
                    it.setDecimal(OXMLSequenceType.TINTEGER, BigDecimal.valueOf(il));
                }
            } else {
                it.setDecimal(OXMLSequenceType.TINTEGER, param.getIntegerBigDecimal());
            }
            break;
        case QueryParameter.TYPE_DATETIME:
            // A text dateTime is stored as a string and then converted by the engine, so a
            // malformed value fails in convert; otherwise the calendar and timezone are set
            // directly.
            if (param.isDateTimeString()) {
                it.setString(OXMLSequenceType.TSTRING, param.getString());
                it.convert(OXMLSequenceType.TDATETIME);
            } else {
                it.setCalendar(OXMLSequenceType.TDATETIME, param.getTimezone(), param.getCalendar());
            }
            break;
        case QueryParameter.TYPE_HEXBIN:
            it.setString(OXMLSequenceType.THEXBINARY, param.getHexBinary());
            break;
        case QueryParameter.TYPE_BASE64BIN:
            it.setString(OXMLSequenceType.TBASE64BINARY, param.getBase64Binary());
            break;
        case QueryParameter.TYPE_URI:
            it.setString(OXMLSequenceType.TANYURI, param.getAnyURI().toString());
            break;
        case QueryParameter.TYPE_NODE:
            it.setNode(param.getNode());
            break;
        case QueryParameter.TYPE_DURATION:
            it.setString(OXMLSequenceType.TSTRING, param.getDuration());
            it.convert(OXMLSequenceType.TDURATION);
            break;
        case QueryParameter.TYPE_YM_DURATION:
            // Year-month duration fills only the first component and leaves the day-time one at
            // 0.0; the next case does the reverse.
            it.setDuration(OXMLSequenceType.TYMDURATION, param.getYearMonthDuration(), 0.0);
            break;
        case QueryParameter.TYPE_DT_DURATION:
            it.setDuration(OXMLSequenceType.TDTDURATION, 0, param.getDayTimeDuration());
            break;
        }
        pxq.setItem(bindName, it);
    }

    /**
     * Builds the query text that calls view viewName with every parameter passed through. For view
     * "v", no namespace and parameters var0 and var1 it yields the default xds namespace
     * declaration, then "declare variable $var0 external;" and the same for $var1 on separate
     * lines, then "declare function xds:v($var0,$var1) external;" and finally
     * "xds:v($var0,$var1)".
     */
    private String prepareView(String viewName, String namespace, QueryParameter[] parameters) {
        StringBuffer buffer = new StringBuffer();
        StringBuffer funcBuffer = new StringBuffer("xds:");
        funcBuffer.append(viewName);
        funcBuffer.append("(");
        StringBuffer funcDecBuffer = new StringBuffer("declare function xds:");
        funcDecBuffer.append(viewName);
        funcDecBuffer.append("(");
        StringBuffer variableBuffer = new StringBuffer();
        // The loop below closes both parentheses only on its last parameter, so the empty case
        // must close them and declare the namespace here.
        if (parameters == null || parameters.length == 0) {
            funcBuffer.append(")");
            funcDecBuffer.append(") external;");
            if (namespace != null && !namespace.equals("")) {
                buffer.append("declare namespace xds = \"");
                buffer.append(namespace);
                buffer.append("\";");
            } else {
                buffer.append("declare namespace xds = \"http://xmlns.oracle.com/ias/xds\";");
            }
        }
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                QueryParameter param = parameters[i];
                variableBuffer.append("declare variable ");
                variableBuffer.append("$");
                variableBuffer.append(param.getName().getLocalPart());
                funcDecBuffer.append("$");
                funcDecBuffer.append(param.getName().getLocalPart());
                funcBuffer.append("$");
                funcBuffer.append(param.getName().getLocalPart());
                // The namespace is declared once, while handling the first parameter; a null or
                // empty namespace falls back to the default URI.
                if (i == 0) {
                    if (namespace != null && !namespace.equals("")) {
                        buffer.append("declare namespace xds = \"");
                        buffer.append(namespace);
                        buffer.append("\";");
                    } else {
                        buffer.append("declare namespace xds = \"http://xmlns.oracle.com/ias/xds\";");
                    }
                }
                variableBuffer.append(" external;");
                variableBuffer.append("\n");
                // A comma separates parameters; the last one closes the call and the declaration
                // instead.
                if (i < parameters.length - 1) {
                    funcBuffer.append(",");
                    funcDecBuffer.append(",");
                } else {
                    funcBuffer.append(")");
                    funcDecBuffer.append(") external;");
                }
            }
        }
        buffer.append(variableBuffer);
        buffer.append(funcDecBuffer);
        buffer.append(funcBuffer);
        return buffer.toString();
    }

    public void executeView(String viewName, String namespace, QueryParameter[] parameters) {
        // Each parameter is copied under the name "var" plus its index, so the variables
        // prepareView declares line up with the values commonExecute binds, whatever names the
        // caller used.
        QueryParameter[] newParams = new QueryParameter[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            newParams[i] = new QueryParameter(null, "var" + i);
            newParams[i].setValueType(parameters[i].getValueType());
            switch (parameters[i].getValueType()) {
            case QueryParameter.TYPE_DECIMAL:
                newParams[i].setDecimal(parameters[i].getDecimal());
                break;
            case QueryParameter.TYPE_DOUBLE:
                newParams[i].setDouble(parameters[i].getDouble());
                break;
            case QueryParameter.TYPE_FLOAT:
                newParams[i].setFloat(parameters[i].getFloat());
                break;
            case QueryParameter.TYPE_STRING:
                newParams[i].setString(parameters[i].getString());
                break;
            case QueryParameter.TYPE_BOOLEAN:
                newParams[i].setBoolean(parameters[i].getBoolean());
                break;
            case QueryParameter.TYPE_LONG:
                newParams[i].setLong(parameters[i].getLong());
                break;
            case QueryParameter.TYPE_INT:
                newParams[i].setInt(parameters[i].getInt());// "xs:int"
                break;
            case QueryParameter.TYPE_INTEGER:
                if (parameters[i].isIntegerInt()) {
                    newParams[i].setInteger(parameters[i].getIntegerInt());
                } else if (parameters[i].isIntegerLong()) {
                    newParams[i].setInteger(parameters[i].getIntegerLong());
                } else {
                    // The BigDecimal form of an integer is passed on as a BigInteger, so any
                    // fraction is dropped.
                    newParams[i].setInteger(parameters[i].getIntegerBigDecimal().toBigInteger());
                }
                break;
            case QueryParameter.TYPE_DATETIME:
                if (parameters[i].isDateTimeString()) {
                    newParams[i].setDateTime(parameters[i].getString());
                } else {
                    newParams[i].setDateTime(parameters[i].getCalendar(), parameters[i].getTimezone());
                }
                break;
            case QueryParameter.TYPE_HEXBIN:
                newParams[i].setHexBinary(parameters[i].getHexBinary());
                break;
            case QueryParameter.TYPE_BASE64BIN:
                newParams[i].setBase64Binary(parameters[i].getBase64Binary());
                break;
            case QueryParameter.TYPE_URI:
                newParams[i].setAnyURI(parameters[i].getAnyURI());
                break;
            case QueryParameter.TYPE_NODE:
                newParams[i].setNode(parameters[i].getNode());
                break;
            case QueryParameter.TYPE_DURATION:
                newParams[i].setDuration(parameters[i].getDuration());
                break;
            case QueryParameter.TYPE_YM_DURATION:
                newParams[i].setYearMonthDuration(parameters[i].getYearMonthDuration());
                break;
            case QueryParameter.TYPE_DT_DURATION:
                newParams[i].setDayTimeDuration(parameters[i].getDayTimeDuration());
                break;
            }
        }
        // The generated text and the renamed parameters go through the same path as execute, so
        // the new result replaces any earlier one.
        result = commonExecute(prepareView(viewName, namespace, newParams), newParams);
    }

    /**
     * Returns the next item, or null when nothing has run or the sequence is used up. An engine
     * failure is logged as a warning and rethrown as XQException whose text holds the original
     * message plus each reported error's code, message and function name.
     */
    public XMLItem getNextItem() {
        if (result != null) {
            try {
                if (result.next()) {
                    return result.getCurrentItem();

                }
            } catch (Exception ex) {
                String functionName = "";
                StringBuffer strBuf = new StringBuffer(errorMsg.getMessage0(XDSMessageBundle.TEXT_XQ_EXCEPTION) + ex.getMessage() + "\n");
                strBuf.append(errorMsg.getMessage0(XDSMessageBundle.ADDITIONAL_ERRORS));

                // Reads from the same prepared query that produced the failing result, so the
                // listed errors belong to this run.
                ListIterator errorVec = getErrors();
                if (errorVec != null) {
                    while (errorVec.hasNext()) {
                        XQSError errorObj = (XQSError)errorVec.next();
                        String errorMsgCode = errorObj.getErrorCode() + " : " + errorObj.getErrorMessage();
                        strBuf.append(errorMsgCode);
                        functionName = errorObj.getFunctionQName();
                        strBuf.append(errorMsg.getMessage0(XDSMessageBundle.TEXT_FUNCTION_NAME) + functionName + "\n");
                    }
                }
                String err = strBuf.toString();
                XDSMessages.getInstance(null).warningErrorProcessingResult(err);

                throw new XQException(errorMsg.getMessage1(XDSMessageBundle.ERROR_PROCESSING_RESULT,err));
            }
        }
        return null;
    }

    //get error info
    public ListIterator getErrors() {
        // The prepared query's external object is taken to be a Vector of XQSError entries; when
        // it is null an empty iterator is returned instead.
        Vector errs = (Vector)pxq.retrieveExternalObject();
        if (errs == null)
            errs = new Vector();
        return errs.listIterator();
    }

    public void close() {
        // Closes only the pool of the current context; commonExecute calls this before replacing
        // the context, so the previous run's pool is released before the next is made.
        ctx.getPageManagerPool().close();
    }

}

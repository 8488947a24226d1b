package oracle.xds.client;

import com.ibm.wsdl.util.xml.DOMUtils;

import oracle.xds.util.XDSUtil;

import org.w3c.dom.Node;

/**
 * A class for reporting XQuery Source (XQS) errors.
 *
 *
 */
public class XQSError
    implements java.io.Serializable
{
    /* Some predefined error types */
    public static final int XQSERR_MISSING_SRC = 0;
    public static final int XQSERR_SRC_ACCESS = 1;
    public static final int XQSERR_PARAM = 2;
    public static final int XQSERR_SRC_ERROR = 3;
    public static final int XQSERR_SRC_CONFIG = 4;
    public static final int XQSERR_INTERNAL = 5;
    
    /**
     * Names are listed in constant order, so each constant indexes its own name. A new type needs
     * both a constant and an entry at that position.
     */
    public static String[] typeNames = { "XQSERR_MISSING_SRC",
                                         "XQSERR_SRC_ACCESS",
                                         "XQSERR_PARAM",
                                         "XQSERR_SRC_ERROR",
                                         "XQSERR_SRC_CONFIG",
                                         "XQSERR_INTERNAL" };
    
    private String m_qname;
    private int m_errorType;
    private String m_errorMessage;
    private String m_errorCode;
    
    /**
     * Constructor for XQSError
     *
     *
     * @param qname Qualified name for the XQS query function
     * @param errorType Type of error, as defined in this class.
     * @param errorMessage Application-specific error message
     */
    public XQSError(String qname,
                    int errorType,
                    String errorMessage)
    {
        // The error code stays null until setErrorCode is called.
        m_qname = qname;
        m_errorType = errorType;
        m_errorMessage = errorMessage;
    }

    /**
     * Get the function QName for which the error occurred.
     */
    public String getFunctionQName() {
        return m_qname;
    }
    /**
     * Set the function QName for which the error occurred.
     */
    public void setFunctionQName(String qname) {
        m_qname = qname;
    }
    
    /**
     * Get an integer describing the error which occurred.
     *
     * @return the numeric error type. Types should be
     *         exchangeable across systems. Application code can compare
     *         these to predefined types within this class.
     */
    public int getErrorType() {
        return m_errorType;
    }
    
    /**
     * Set an integer describing the error which occurred.
     *
     * @param errorType the numeric error type. Types should be
     *         exchangeable across systems. Application code can compare
     *         these to predefined types within this class.
     */
    public void setErrorType(int errorType) {
        // No range check here; an out-of-range type only fails later, in toXMLString.
        m_errorType = errorType;
    }
    
    /**
     * Get the error message corresponding to this error.
     * This is a user-readable meesage, and may be arbitrary
     * in its content.
     */
    public String getErrorMessage() {
        return m_errorMessage;
    }
    
    /**
     * Set the error message corresponding to this error.
     * This is a user-readable meesage, and may be arbitrary
     * in its content.
     */
    public void setErrorMessage(String errorMessage) {
        m_errorMessage = errorMessage;
    }

    /**
     * Get error code corresponding to this error.
     * This value is arbitrary and exchangeable across systems,
     * providing the ability to create a message catalog
     * where messages can be referred to by code.
     */
    public String getErrorCode() {
        return m_errorCode;
    }
    
    /**
     * Set the error code corresponding to this error.
     * This value is arbitrary and exchangeable across systems,
     * providing the ability to create a message catalog
     * where messages can be referred to by code.
     */
    public void setErrorCode(String errorCode) {
        m_errorCode = errorCode;
    }
    
    public String toString() {
        return toXMLString();
    }

    /**
     * Obtain an XML representation of this error.
     */
    public String toXMLString() {
        StringBuffer sb = new StringBuffer();
        // typeNames is indexed by m_errorType, so a type outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException. Values are escaped, and a null field
        // prints as "null": new XQSError("f", XQSERR_PARAM, "bad") gives <xqserror
        // functionName="f" type="XQSERR_PARAM" code="null">bad</xqserror>.
        sb.append("<xqserror functionName=\"").append(DOMUtils.cleanString(String.valueOf(m_qname))).append("\" type=\"").append(typeNames[m_errorType]).
           append("\" code=\"").append(DOMUtils.cleanString(String.valueOf(m_errorCode))).append("\">").
           append(DOMUtils.cleanString(String.valueOf(m_errorMessage))).append("</xqserror>");
        
        return sb.toString();
    }    

    /**
     * Obtain an XML representation of this error.
     */    
    public Node toXMLNode() throws Exception {
        return XDSUtil.getXMLElementFromString(this.toXMLString());
    }
}

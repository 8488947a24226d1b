/*
 * Stand-in for the XQuery engine's API error (oracle.xquery); carries the engine's errors as XML.
 */
package oracle.xquery;

public class XQException extends oracle.xml.xqxp.XQException {
    private String xmlError;

    public XQException(String message) {
        this(message, null);
    }

    public XQException(String message, String xmlError) {
        super(message);
        this.xmlError = xmlError;
    }

    public String getXMLErrorString() {
        return xmlError;
    }
}

/*
 * Stand-in for the XQuery engine's runtime error (oracle.xml.xqxp).
 */
package oracle.xml.xqxp;

public class XQException extends RuntimeException {

    public XQException(String message) {
        super(message);
    }

    public XQException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): its checked error.
 */
package org.apache.wsif;

public class WSIFException extends Exception {

    public WSIFException(String message) {
        super(message);
    }

    public WSIFException(String message, Throwable cause) {
        super(message, cause);
    }
}

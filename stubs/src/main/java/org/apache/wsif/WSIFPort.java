/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): a port that makes operations.
 */
package org.apache.wsif;

public interface WSIFPort {

    WSIFOperation createOperation(String name) throws WSIFException;

    WSIFOperation createOperation(String name, String inputName, String outputName) throws WSIFException;

    void close() throws WSIFException;
}

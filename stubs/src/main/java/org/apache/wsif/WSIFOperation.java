/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): one operation of a port.
 */
package org.apache.wsif;

public interface WSIFOperation {

    WSIFMessage createInputMessage();

    WSIFMessage createOutputMessage();

    WSIFMessage createFaultMessage();

    /** Fills output, or fault and then returns true. */
    boolean executeRequestResponseOperation(WSIFMessage input, WSIFMessage output, WSIFMessage fault) throws WSIFException;

    void executeInputOnlyOperation(WSIFMessage input) throws WSIFException;
}

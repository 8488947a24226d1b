/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.base): the port base.
 */
package org.apache.wsif.base;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.WSIFPort;

public abstract class WSIFDefaultPort implements WSIFPort {

    public WSIFOperation createOperation(String name) throws WSIFException {
        return createOperation(name, null, null);
    }

    public void close() throws WSIFException {
    }
}

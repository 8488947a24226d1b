/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): makes services.
 */
package org.apache.wsif;

import javax.wsdl.Definition;
import javax.wsdl.PortType;
import javax.wsdl.Service;

import org.apache.wsif.base.WSIFServiceImpl;

public class WSIFServiceFactory {

    /**
     * Each call returns a new factory instance.
     */
    public static WSIFServiceFactory newInstance() {
        return new WSIFServiceFactory();
    }

    public WSIFService getService(Definition def, Service service, PortType portType) throws WSIFException {
        return new WSIFServiceImpl(def, service, portType);
    }
}

/*
 * Stand-in for the application server's SOAP port for WSIF (com.oracle.oc4j.wsif.providers.jaxrpc).
 */
package com.oracle.oc4j.wsif.providers.jaxrpc;

import javax.wsdl.BindingOperation;
import javax.wsdl.Port;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.base.WSIFDefaultPort;
import org.apache.wsif.providers.WSIFDynamicTypeMap;
import org.apache.wsif.util.WSIFUtils;

public class WSIFPort_JaxRpc extends WSIFDefaultPort {
    private Port port;
    private WSIFDynamicTypeMap typeMap;

    public WSIFPort_JaxRpc(Port port, WSIFDynamicTypeMap typeMap) {
        this.port = port;
        this.typeMap = typeMap;
    }

    public WSIFOperation createOperation(String name, String inputName, String outputName) throws WSIFException {
        BindingOperation bo = WSIFUtils.getBindingOperation(port.getBinding(), name, inputName, outputName);
        if (bo == null)
            throw new WSIFException("Port " + port.getName() + " has no operation " + name);
        return new WSIFOperation_JaxRpc(port, bo);
    }
}

/*
 * Stand-in for the application server's WSIF provider for SOAP (com.oracle.oc4j.wsif.providers.jaxrpc):
 * ports with a SOAP 1.1 binding and address.
 */
package com.oracle.oc4j.wsif.providers.jaxrpc;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;

import org.apache.wsif.WSIFPort;
import org.apache.wsif.providers.WSIFDynamicTypeMap;
import org.apache.wsif.spi.WSIFProvider;

public class WSIFProvider_JaxRpc implements WSIFProvider {
    static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";

    public WSIFPort createDynamicWSIFPort(Definition def, Service service, Port port, WSIFDynamicTypeMap typeMap) {
        return new WSIFPort_JaxRpc(port, typeMap);
    }

    public String[] getBindingNamespaceURIs() {
        return new String[] { SOAP_NS };
    }

    public String[] getAddressNamespaceURIs() {
        return new String[] { SOAP_NS };
    }
}

/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.spi): a provider of ports for
 * the WSDL bindings and addresses whose namespaces it names. Providers are found through
 * META-INF/services/org.apache.wsif.spi.WSIFProvider.
 */
package org.apache.wsif.spi;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFPort;
import org.apache.wsif.providers.WSIFDynamicTypeMap;

public interface WSIFProvider {

    WSIFPort createDynamicWSIFPort(Definition def, Service service, Port port, WSIFDynamicTypeMap typeMap) throws WSIFException;

    String[] getBindingNamespaceURIs();

    String[] getAddressNamespaceURIs();
}

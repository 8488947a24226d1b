/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.base): a WSDL service whose
 * ports come from the provider whose binding and address namespaces match the port's. Providers
 * are found through META-INF/services/org.apache.wsif.spi.WSIFProvider.
 */
package org.apache.wsif.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.xml.namespace.QName;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFPort;
import org.apache.wsif.WSIFService;
import org.apache.wsif.providers.WSIFDynamicTypeMap;
import org.apache.wsif.spi.WSIFProvider;

public class WSIFServiceImpl implements WSIFService {
    private static final List registries = new ArrayList();
    private static List providers = null;

    private Definition def;
    private Service service;
    private PortType portType;
    private WSIFDynamicTypeMap typeMap = new WSIFDynamicTypeMap();

    public WSIFServiceImpl(Definition def, Service service, PortType portType) {
        this.def = def;
        this.service = service;
        this.portType = portType;
    }

    /** Extension registries used, beside the standard ones, whenever WSDL is read. */
    public static void addExtensionRegistry(ExtensionRegistry registry) {
        synchronized (registries) {
            registries.add(registry);
        }
    }

    public static List getExtensionRegistries() {
        // Loading the providers first lets any provider that adds a registry while being created
        // do so before the list is copied.
        providers();
        synchronized (registries) {
            return new ArrayList(registries);
        }
    }

    /** The providers on the class path, created once; creating one may add an extension registry. */
    public static synchronized List providers() {
        if (providers == null) {
            providers = new ArrayList();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (Iterator it = ServiceLoader.load(WSIFProvider.class, cl == null ? WSIFServiceImpl.class.getClassLoader() : cl).iterator(); it.hasNext(); )
                providers.add(it.next());
        }
        return providers;
    }

    private static boolean matches(List elements, String[] namespaces) {
        List ns = Arrays.asList(namespaces);
        for (Iterator it = elements.iterator(); it.hasNext(); ) {
            QName t = ((ExtensibilityElement)it.next()).getElementType();
            if (ns.contains(t.getNamespaceURI()))
                return true;
        }
        return false;
    }

    public WSIFPort getPort(String name) throws WSIFException {
        Port port = service.getPort(name);
        if (port == null)
            throw new WSIFException("Service " + service.getQName() + " has no port " + name);
        if (portType != null && !portType.getQName().equals(port.getBinding().getPortType().getQName()))
            throw new WSIFException("Port " + name + " is not of port type " + portType.getQName());
        for (Iterator it = providers().iterator(); it.hasNext(); ) {
            WSIFProvider p = (WSIFProvider)it.next();
            // A provider is used only when the binding and the port address both match its
            // namespaces; one that returns null lets the next provider try.
            if (matches(port.getBinding().getExtensibilityElements(), p.getBindingNamespaceURIs()) &&
                matches(port.getExtensibilityElements(), p.getAddressNamespaceURIs())) {
                WSIFPort wp = p.createDynamicWSIFPort(def, service, port, typeMap);
                if (wp != null)
                    return wp;
            }
        }
        throw new WSIFException("No provider supports port " + name);
    }

    public void mapType(QName xmlType, Class javaType) {
        typeMap.mapType(xmlType, javaType);
    }
}

/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.util): reads WSDL with WSDL4J,
 * using the extension registries added to WSIFServiceImpl as well as the standard ones, and picks
 * services, port types and binding operations out of a definition.
 */
package org.apache.wsif.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.apache.wsif.WSIFException;
import org.apache.wsif.base.WSIFServiceImpl;
import org.w3c.dom.Document;

/**
 * Reads WSDL through WSDL4J readers whose extension registry asks the registries from
 * WSIFServiceImpl.getExtensionRegistries() before the populated standard one. It also looks up
 * port types, services and binding operations in a definition. A port type or service that is not
 * found throws WSIFException, while an unmatched binding operation gives null. Each read builds a
 * fresh reader, so registries added before a read take part in it.
 */
public class WSIFUtils {

    /** The standard registry, with the added registries asked first for what they register themselves. */
    static class CombinedRegistry extends ExtensionRegistry {
        private ExtensionRegistry standard;
        private List added;

        CombinedRegistry(ExtensionRegistry standard, List added) {
            this.standard = standard;
            this.added = added;
        }

        public ExtensionSerializer querySerializer(Class parentType, QName elementType) throws WSDLException {
            for (Iterator it = added.iterator(); it.hasNext(); ) {
                ExtensionRegistry r = (ExtensionRegistry)it.next();
                try {
                    ExtensionSerializer s = r.querySerializer(parentType, elementType);
                    if (s != r.getDefaultSerializer())
                        return s;
                } catch (WSDLException ignore) {
                }
            }
            return standard.querySerializer(parentType, elementType);
        }

        public ExtensionDeserializer queryDeserializer(Class parentType, QName elementType) throws WSDLException {
            for (Iterator it = added.iterator(); it.hasNext(); ) {
                ExtensionRegistry r = (ExtensionRegistry)it.next();
                try {
                    ExtensionDeserializer d = r.queryDeserializer(parentType, elementType);
                    if (d != r.getDefaultDeserializer())
                        return d;
                } catch (WSDLException ignore) {
                }
            }
            return standard.queryDeserializer(parentType, elementType);
        }

        public ExtensibilityElement createExtension(Class parentType, QName elementType) throws WSDLException {
            for (Iterator it = added.iterator(); it.hasNext(); ) {
                try {
                    return ((ExtensionRegistry)it.next()).createExtension(parentType, elementType);
                } catch (WSDLException ignore) {
                }
            }
            return standard.createExtension(parentType, elementType);
        }
    }

    private static WSDLReader reader() throws WSDLException {
        WSDLFactory f = WSDLFactory.newInstance();
        WSDLReader r = f.newWSDLReader();
        r.setFeature("javax.wsdl.verbose", false);
        r.setExtensionRegistry(new CombinedRegistry(f.newPopulatedExtensionRegistry(), WSIFServiceImpl.getExtensionRegistries()));
        return r;
    }

    public static Definition readWSDL(String contextURL, String wsdlURL) throws WSDLException {
        return reader().readWSDL(contextURL, wsdlURL);
    }

    public static Definition readWSDL(String contextURL, Document wsdlDoc) throws WSDLException {
        return reader().readWSDL(contextURL, wsdlDoc);
    }

    /** The definition's items of a kind: "PortType", "Service", "Binding" or "Message", by QName. */
    public static Map getAllItems(Definition def, String kind) {
        if ("PortType".equals(kind))
            return def.getAllPortTypes();
        if ("Service".equals(kind))
            return def.getAllServices();
        if ("Binding".equals(kind))
            return def.getAllBindings();
        return def.getMessages();
    }

    public static PortType selectPortType(Definition def, String ns, String name) throws WSIFException {
        PortType pt = (PortType)def.getAllPortTypes().get(new QName(ns, name));
        if (pt == null)
            throw new WSIFException("Port type {" + ns + "}" + name + " is not in the WSDL");
        return pt;
    }

    /** The named service; with no name, the WSDL's only or first service. */
    public static Service selectService(Definition def, String ns, String name) throws WSIFException {
        Map all = def.getAllServices();
        Service s = null;
        if (name == null)
            s = all.isEmpty() ? null : (Service)all.values().iterator().next();
        else
            s = (Service)all.get(new QName(ns, name));
        if (s == null)
            throw new WSIFException("Service {" + ns + "}" + name + " is not in the WSDL");
        return s;
    }

    public static BindingOperation getBindingOperation(Binding binding, Operation op) {
        String in = op.getInput() == null ? null : op.getInput().getName();
        String out = op.getOutput() == null ? null : op.getOutput().getName();
        return getBindingOperation(binding, op.getName(), in, out);
    }

    /** Matched by name and the input and output names given; null names match any. */
    public static BindingOperation getBindingOperation(Binding binding, String name, String in, String out) {
        for (Iterator it = binding.getBindingOperations().iterator(); it.hasNext(); ) {
            BindingOperation bo = (BindingOperation)it.next();
            if (bo.getName().equals(name) &&
                (in == null || bo.getBindingInput() == null || in.equals(bo.getBindingInput().getName())) &&
                (out == null || bo.getBindingOutput() == null || out.equals(bo.getBindingOutput().getName())))
                return bo;
        }
        return null;
    }
}

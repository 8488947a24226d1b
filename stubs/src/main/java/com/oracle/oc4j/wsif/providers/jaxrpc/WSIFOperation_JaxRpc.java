/*
 * Stand-in for the application server's SOAP operation for WSIF (com.oracle.oc4j.wsif.providers.jaxrpc):
 * SOAP 1.1 over HTTP to the port's soap:address, rpc or document style. Input parts may be SOAP or
 * DOM elements (imported as they are) or plain values (sent as text); each output part is the
 * XMLElement of the reply that carries it. A SOAP fault is thrown as SOAPFaultException, its detail
 * entries being XMLElements; a fault without a detail element has a null detail.
 */
package com.oracle.oc4j.wsif.providers.jaxrpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.BindingOperation;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFMessage;
import org.apache.wsif.base.WSIFDefaultOperation;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WSIFOperation_JaxRpc extends WSIFDefaultOperation {
    static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private Port port;
    private BindingOperation bindingOp;

    public WSIFOperation_JaxRpc(Port port, BindingOperation bindingOp) {
        this.port = port;
        this.bindingOp = bindingOp;
    }

    protected Operation getOperation() {
        return bindingOp.getOperation();
    }

    private static Object ext(List elements, Class type) {
        for (Iterator it = elements.iterator(); it.hasNext(); ) {
            Object o = it.next();
            if (type.isInstance(o))
                return o;
        }
        return null;
    }

    public void executeInputOnlyOperation(WSIFMessage input) throws WSIFException {
        executeRequestResponseOperation(input, null, null);
    }

    /**
     * The fault argument is ignored and the result is always false; a SOAP fault is thrown as
     * SOAPFaultException instead. WSIF's operation contract reports a fault through a true result
     * with the fault message filled in.
     */
    public boolean executeRequestResponseOperation(WSIFMessage input, WSIFMessage output, WSIFMessage fault) throws WSIFException {
        SOAPAddress address = (SOAPAddress)ext(port.getExtensibilityElements(), SOAPAddress.class);
        SOAPBinding binding = (SOAPBinding)ext(port.getBinding().getExtensibilityElements(), SOAPBinding.class);
        SOAPOperation soapOp = (SOAPOperation)ext(bindingOp.getExtensibilityElements(), SOAPOperation.class);
        SOAPBody inBody = bindingOp.getBindingInput() == null ? null :
            (SOAPBody)ext(bindingOp.getBindingInput().getExtensibilityElements(), SOAPBody.class);
        String style = soapOp != null && soapOp.getStyle() != null ? soapOp.getStyle() :
                       binding != null && binding.getStyle() != null ? binding.getStyle() : "document";
        boolean rpc = "rpc".equals(style);
        try {
            SOAPMessage msg = MessageFactory.newInstance().createMessage();
            javax.xml.soap.SOAPBody body = msg.getSOAPBody();
            SOAPElement parent = body;
            if (rpc) {
                String ns = inBody != null && inBody.getNamespaceURI() != null ? inBody.getNamespaceURI() : "";
                parent = body.addChildElement(new QName(ns, bindingOp.getName(), ns.length() == 0 ? "" : "ns0"));
                if (inBody != null && "encoded".equals(inBody.getUse()) && inBody.getEncodingStyles() != null)
                    parent.setEncodingStyle((String)inBody.getEncodingStyles().get(0));
            }
            List parts = getOperation().getInput().getMessage().getOrderedParts(null);
            for (Iterator it = parts.iterator(); it.hasNext(); ) {
                Part part = (Part)it.next();
                Object v;
                try {
                    v = input.getObjectPart(part.getName());
                } catch (WSIFException missing) {
                    continue;
                }
                if (v instanceof Element) {
                    parent.appendChild(parent.getOwnerDocument().importNode((Element)v, true));
                } else {
                    QName n = rpc || part.getElementName() == null ? new QName(part.getName()) : part.getElementName();
                    parent.addChildElement(n).addTextNode(String.valueOf(v));
                }
            }
            if (soapOp != null && soapOp.getSoapActionURI() != null)
                msg.getMimeHeaders().setHeader("SOAPAction", "\"" + soapOp.getSoapActionURI() + "\"");
            msg.saveChanges();
            SOAPConnection conn = SOAPConnectionFactory.newInstance().createConnection();
            SOAPMessage reply;
            try {
                reply = conn.call(msg, address.getLocationURI());
            } finally {
                conn.close();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            reply.writeTo(bytes);
            DOMParser parser = new DOMParser();
            parser.parse(new ByteArrayInputStream(bytes.toByteArray()));
            XMLDocument doc = parser.getDocument();
            Element replyBody = (Element)doc.getElementsByTagNameNS(ENV_NS, "Body").item(0);
            if (reply.getSOAPBody().hasFault())
                throw fault(reply.getSOAPBody().getFault(), (Element)replyBody.getElementsByTagNameNS(ENV_NS, "Fault").item(0));
            if (output == null)
                return false;
            Element content = rpc ? firstElement(replyBody.getFirstChild()) : replyBody;
            // in the order of the message definition's part map, which callers pair results with
            List outParts = new ArrayList(getOperation().getOutput().getMessage().getParts().values());
            for (Iterator it = outParts.iterator(); content != null && it.hasNext(); ) {
                Part part = (Part)it.next();
                Element e = null;
                for (Element c = firstElement(content.getFirstChild()); c != null && e == null; c = firstElement(c.getNextSibling())) {
                    if (rpc || part.getElementName() == null ? part.getName().equals(c.getLocalName()) :
                        part.getElementName().getLocalPart().equals(c.getLocalName()))
                        e = c;
                }
                if (e == null && !rpc && outParts.size() == 1)
                    e = firstElement(content.getFirstChild());
                if (e != null)
                    output.setObjectPart(part.getName(), e);
            }
            return false;
        } catch (SOAPFaultException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new WSIFException("SOAP call of " + bindingOp.getName() + " failed: " + ex, ex);
        }
    }

    private static Element firstElement(Node n) {
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();
        return (Element)n;
    }

    private static SOAPFaultException fault(SOAPFault f, Element parsedFault) throws Exception {
        final Detail detail = f.getDetail() != null ? f.getDetail() : SOAPFactory.newInstance().createDetail();
        final List entries = new ArrayList();
        Element d = parsedFault == null ? null : firstElement(parsedFault.getFirstChild());
        for (; d != null; d = firstElement(d.getNextSibling()))
            if ("detail".equals(d.getLocalName()))
                for (Element e = firstElement(d.getFirstChild()); e != null; e = firstElement(e.getNextSibling()))
                    entries.add(e);
        Detail parsed = (Detail)Proxy.newProxyInstance(Detail.class.getClassLoader(), new Class[] { Detail.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    if (m.getName().equals("getDetailEntries"))
                        return entries.iterator();
                    return m.invoke(detail, args);
                }
            });
        return new SOAPFaultException(f.getFaultCodeAsQName(), f.getFaultString(), f.getFaultActor(), f.getDetail() == null ? null : parsed);
    }
}

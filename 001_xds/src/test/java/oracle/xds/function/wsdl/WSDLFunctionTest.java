/*
 * Starts an in-process SOAP 1.1 service over HTTP that computes its answers from each request. It
 * then writes a WSDL describing that service and an XQS configuration of WSDL sources pointing at
 * the WSDL, and runs XQuery through XQSFacade. The queries check plain calls, configured parameter
 * order and types, faults, an unreachable endpoint and per-query error lists. start must run
 * first: it sets wsdl, which source reads, writes both files under DIR, and then puts DIR on the
 * context class loader. The server's port is picked at bind time and written into the WSDL, so the
 * generated files only match the server of the same run.
 */
package oracle.xds.function.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ListIterator;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import oracle.xds.client.XQSError;
import oracle.xds.client.XQSFacade;
import oracle.xds.config.WsdlSourceType;
import oracle.xds.config.XqsConfig;
import oracle.xds.function.XDSFunctionTypes;
import oracle.xds.server.XDSConfigurationDigester;
import oracle.xds.util.XDSUtil;
import oracle.xml.xqxp.XQException;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * WSDL sources over SOAP, against a SOAP 1.1 service on 127.0.0.1 that computes its answers.
 */
public class WSDLFunctionTest {
    /**
     * Holds the generated calc.wsdl and xqs-config.xml; start adds it to the context class loader.
     */
    static final File DIR = new File("target/soap-app").getAbsoluteFile();
    /**
     * Prepended to every query by query(): prefix w names the configured functions and prefix c
     * the service's element namespace.
     */
    static final String NS = "declare namespace w = \"urn:ws\"; declare namespace c = \"urn:calc\"; ";
    static HttpServer server;
    /**
     * File URI of calc.wsdl, set in start; source embeds it, so any source built before start
     * carries a null URL.
     */
    static String wsdl;

    /** The service: add (rpc/encoded), sub and echo (rpc/literal), customer (document/literal). */
    static class Calc implements HttpHandler {
        /**
         * Parses the request as SOAP, chooses the operation from the local name of the first body
         * child, and answers with a result element or a fault. Any exception, such as a missing
         * part whose null value fails to parse, is only printed, and in that case no response is
         * sent.
         */
        public void handle(HttpExchange ex) {
            try {
                MimeHeaders h = new MimeHeaders();
                h.addHeader("Content-Type", "text/xml");
                // The fixed content-type header makes the factory read the body as SOAP 1.1 text
                // XML, whatever headers the client sent.
                SOAPMessage in = MessageFactory.newInstance().createMessage(h, ex.getRequestBody());
                SOAPElement call = (SOAPElement)in.getSOAPBody().getChildElements().next();
                SOAPMessage out = MessageFactory.newInstance().createMessage();
                SOAPBody body = out.getSOAPBody();
                String op = call.getLocalName();
                if (op.equals("add") || op.equals("sub")) {
                    // Both parts are parsed before the type check, so a non-numeric a or b throws
                    // here and ends in the catch.
                    int a = Integer.parseInt(value(call, "a")), b = Integer.parseInt(value(call, "b"));
                    Element first = (Element)call.getElementsByTagName("a").item(0);
                    // DOM returns an empty string when the attribute is absent, which the next
                    // check treats as acceptable.
                    String type = first.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "type");
                    // Only a present xsi:type is checked. Literal sub sends none and passes.
                    // Encoded add sends one such as xsd:int with xsd bound to the XML Schema
                    // namespace, which also passes. A prefix bound elsewhere, or a type such as
                    // xsd:string, produces a Client fault.
                    if (type.length() > 0 && !("http://www.w3.org/2001/XMLSchema".equals(first.lookupNamespaceURI(type.split(":")[0]))
                                               && type.endsWith(":int"))) {
                        body.addFault(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/envelope/", "Client"), "bad xsi:type " + type);
                    } else if (a < 0) {
                        // Example: add(-1, 3) faults with a detail entry "a is -1", while add(-1,
                        // -3) faults with no Detail at all; faultsAndUnreachableEndpoints checks
                        // both.
                        SOAPFault f = body.addFault(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/envelope/", "Client"), "negative input");
                        if (b >= 0)
                            f.addDetail().addDetailEntry(new javax.xml.namespace.QName("urn:calc", "reason")).addTextNode("a is " + a);
                    } else {
                        // The result element is named after the operation; for example, sub with
                        // a=10 and b=2 returns subResponse/return with 8.
                        body.addChildElement(op + "Response", "c", "urn:calc").addChildElement("return")
                            .addTextNode(String.valueOf(op.equals("add") ? a + b : a - b));
                    }
                } else if (op.equals("echo")) {
                    // Each part is transformed: s is upper-cased, d doubled and f negated, so
                    // 'abc', 1.25 and true come back as ABC, 2.5 and false.
                    SOAPElement r = body.addChildElement("echoResponse", "c", "urn:calc");
                    r.addChildElement("s").addTextNode(value(call, "s").toUpperCase());
                    r.addChildElement("d").addTextNode(String.valueOf(2 * Double.parseDouble(value(call, "d"))));
                    r.addChildElement("f").addTextNode(String.valueOf(!Boolean.parseBoolean(value(call, "f"))));
                } else {
                    // Any other operation name is served as customer: id "2" gets one fixed name
                    // and every other id gets the second.
                    String id = value(call, "id");
                    body.addChildElement("customer", "c", "urn:calc").addChildElement("name").addTextNode(id.equals("2") ? "Grace" : "Ada");
                }
                // The whole message is buffered first because sendResponseHeaders needs the exact
                // body length before the body is written.
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                out.writeTo(bytes);
                ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
                // Fault replies use HTTP 500, as the SOAP 1.1 HTTP binding prescribes, and results
                // use 200.
                ex.sendResponseHeaders(body.hasFault() ? 500 : 200, bytes.size());
                OutputStream os = ex.getResponseBody();
                os.write(bytes.toByteArray());
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Scans only direct children and matches the local name while ignoring namespaces; it
         * returns the first match's text, or null when none matches.
         */
        static String value(Element e, String name) {
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
                if (name.equals(n.getLocalName()))
                    return n.getTextContent();
            return null;
        }
    }

    /**
     * Creates missing parent directories and overwrites f, using the platform default encoding.
     */
    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Builds one wsdl-source entry that binds function urn:ws name to operation op on the given
     * port of CalcService. extra is inserted verbatim before the closing tag, for parameter lists
     * or type maps.
     */
    static String source(String name, String op, String port, String extra) {
        return "<wsdl-source><function-name namespace=\"urn:ws\">" + name + "</function-name><wsdlURL>" + wsdl + "</wsdlURL>"
            + "<operation>" + op + "</operation><service namespace=\"urn:calc\">CalcService</service>"
            + "<port namespace=\"urn:calc\">" + port + "</port>" + extra + "</wsdl-source>";
    }

    static String quiet(String source) {
        // Only the bare opening tag is rewritten; source emits exactly one such tag.
        return source.replace("<wsdl-source>", "<wsdl-source onError=\"errorMessage\">");
    }

    /**
     * One configured parameter whose type is a local name in the XML Schema namespace.
     */
    static String part(String name, String type) {
        return "<part name=\"" + name + "\"><schema-type namespace=\"http://www.w3.org/2001/XMLSchema\">" + type + "</schema-type></part>";
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port; the WSDL later reads it back through
        // getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/calc", new Calc());
        server.start();
        // Binding and then closing a socket yields a port number with no listener, which DeadPort
        // uses so calls to it fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int deadPort = closed.getLocalPort();
        closed.close();
        // Literal body for sub and echo, which keep the binding's default rpc style.
        String rpc = "<soap:body use=\"literal\" namespace=\"urn:calc\"/>";
        // echo's binding operation has no soap:operation
        String enc = "<soap:body use=\"encoded\" namespace=\"urn:calc\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/>";
        // Each row pairs an operation name with the soap:body used for both its input and its
        // output; customer is appended separately because it switches to document style.
        String[][] ops = { { "add", enc }, { "sub", rpc }, { "echo", rpc } };
        StringBuffer bindingOps = new StringBuffer();
        // Index 2 is echo, so reordering ops changes which operation goes without soapAction.
        for (int i = 0; i < ops.length; i++)
            bindingOps.append("<operation name=\"" + ops[i][0] + "\">" + (i == 2 ? "" : "<soap:operation soapAction=\"" + ops[i][0] + "\"/>") + "<input>" + ops[i][1]
                              + "</input><output>" + ops[i][1] + "</output></operation>");
        File wsdlFile = new File(DIR, "calc.wsdl");
        wsdl = wsdlFile.toURI().toString();
        // CalcPort and DeadPort share CalcBinding and differ only in address: the first reaches
        // the running server and the second the closed port.
        write(wsdlFile, "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
              + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"urn:calc\" targetNamespace=\"urn:calc\">"
              + "<message name=\"twoInts\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"xsd:int\"/></message>"
              + "<message name=\"oneInt\"><part name=\"return\" type=\"xsd:int\"/></message>"
              + "<message name=\"echoIn\"><part name=\"s\" type=\"xsd:string\"/><part name=\"d\" type=\"xsd:double\"/><part name=\"f\" type=\"xsd:boolean\"/></message>"
              + "<message name=\"echoOut\"><part name=\"s\" type=\"xsd:string\"/><part name=\"d\" type=\"xsd:double\"/><part name=\"f\" type=\"xsd:boolean\"/></message>"
              + "<message name=\"customerIn\"><part name=\"request\" element=\"tns:customerRequest\"/></message>"
              + "<message name=\"customerOut\"><part name=\"customer\" element=\"tns:customer\"/></message>"
              + "<portType name=\"CalcPortType\">"
              + "<operation name=\"add\"><input message=\"tns:twoInts\"/><output message=\"tns:oneInt\"/></operation>"
              + "<operation name=\"sub\"><input message=\"tns:twoInts\"/><output message=\"tns:oneInt\"/></operation>"
              + "<operation name=\"echo\"><input message=\"tns:echoIn\"/><output message=\"tns:echoOut\"/></operation>"
              + "<operation name=\"customer\"><input message=\"tns:customerIn\"/><output message=\"tns:customerOut\"/></operation></portType>"
              + "<binding name=\"CalcBinding\" type=\"tns:CalcPortType\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
              + bindingOps + "<operation name=\"customer\"><soap:operation soapAction=\"customer\" style=\"document\"/>"
              + "<input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation></binding>"
              + "<service name=\"CalcService\">"
              + "<port name=\"CalcPort\" binding=\"tns:CalcBinding\"><soap:address location=\"http://127.0.0.1:" + server.getAddress().getPort() + "/calc\"/></port>"
              + "<port name=\"DeadPort\" binding=\"tns:CalcBinding\"><soap:address location=\"http://127.0.0.1:" + deadPort + "/calc\"/></port>"
              + "</service></definitions>");
        // Every function lives in urn:ws. customer is written inline because it needs
        // output-element and has no service element. pending maps a schema type to a class that
        // does not exist, and, like addQuiet, it is wrapped by quiet.
        write(new File(DIR, "xqs-config.xml"), "<xqs-config><xqs-sources>"
              + source("add", "add", "CalcPort", "")
              + source("subReversed", "sub", "CalcPort", "<input-parameters typeMatch=\"strict\">" + part("b", "int") + part("a", "int") + "</input-parameters>")
              + source("subLoose", "sub", "CalcPort", "<input-parameters typeMatch=\"none\">" + part("a", "string") + part("b", "int") + "</input-parameters>"
                       + "<typeMap><mapping><xmlType namespace=\"urn:calc\">Money</xmlType><typeClass>java.math.BigDecimal</typeClass></mapping></typeMap>")
              + source("echo", "echo", "CalcPort", "")
              + "<wsdl-source><function-name namespace=\"urn:ws\">customer</function-name><output-element namespace=\"urn:calc\" type=\"customerType\">customer</output-element>"
              + "<wsdlURL>" + wsdl + "</wsdlURL><operation>customer</operation><port namespace=\"urn:calc\">CalcPort</port></wsdl-source>"
              + source("dead", "add", "DeadPort", "")
              + quiet(source("pending", "add", "CalcPort", "<typeMap><mapping><xmlType namespace=\"urn:calc\">Money</xmlType><typeClass>no.such.Money</typeClass></mapping></typeMap>"))
              + quiet(source("addQuiet", "add", "CalcPort", ""))
              + "</xqs-sources></xqs-config>");
        // Makes DIR a class path root in front of the test's own loader, so resource lookups
        // through the context class loader can find the generated files.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { DIR.toURI().toURL() }, WSDLFunctionTest.class.getClassLoader()));
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * A new facade per call keeps results and errors from leaking between queries.
     */
    static Vector query(String q) {
        XQSFacade f = new XQSFacade();
        f.execute(NS + q, null);
        return f.materialize();
    }

    @Test
    public void queryCallsWebServiceOperations() {
        // 2 + 3 goes through encoded add and comes back typed as xs:int.
        XMLItem sum = (XMLItem)query("w:add(2, 3)").get(0);
        assertEquals("XMLITEM_INT", XDSUtil.getTypeName(sum));
        assertEquals(5, sum.getInt());
        // The literal request element is sent as the document body; id 2 selects the second of the
        // two fixed names.
        assertEquals("Grace", ((XMLItem)query("w:customer(<c:customerRequest><id>2</id></c:customerRequest>)/name/text()").get(0)).getNode().getText());
        // Each of the three returned items yields four values: whether it is an xs:string, an
        // xs:double or an xs:boolean, and then its string value. That gives ABC as a string, 2.5
        // as a double and false as a boolean, twelve values in all.
        Vector echo = query("for $i in w:echo('abc', 1.25e0, true()) return ($i instance of xs:string, $i instance of xs:double, $i instance of xs:boolean, string($i))");
        assertEquals("[true, false, false, ABC, false, true, false, 2.5, false, false, true, false]", strings(echo));
    }

    /**
     * Converts each item with XDSUtil and relies on Vector.toString, giving "[x, y]".
     */
    static String strings(Vector v) {
        Vector s = new Vector();
        for (int i = 0; i < v.size(); i++)
            s.add(XDSUtil.xmlItemToString((XMLItem)v.get(i)));
        return s.toString();
    }

    @Test
    public void configuredPartsAndTypes() throws Exception {
        // the configured order puts b first
        assertEquals("8", strings(query("w:subReversed(2, 10)")).replaceAll("[\\[\\]]", ""));
        // typeMatch none lets the string-typed a through, and 10 - 3 gives 7; the brackets of the
        // one-item list are stripped.
        assertEquals("7", strings(query("w:subLoose(10, 3)")).replaceAll("[\\[\\]]", ""));
        // A separate configuration parsed from memory, independent of the one in DIR. Entry 0 has
        // no typeMatch attribute; entry 1 names an operation the WSDL lacks.
        XqsConfig config = XDSConfigurationDigester.parse(new java.io.ByteArrayInputStream(("<xqs-config><xqs-sources>"
            + source("strict", "sub", "CalcPort", "<input-parameters>" + part("a", "string") + part("b", "int") + "</input-parameters>")
            + source("unknownOp", "nosuch", "CalcPort", "") + "</xqs-sources></xqs-config>").getBytes()));
        try {
            // Without typeMatch, a configured as xs:string against the WSDL's xsd:int is rejected
            // at construction time.
            new WSDLFunction((WsdlSourceType)config.getXqsSources().getWsdlSourceOrXqsviewSourceOrDocumentSource().get(0), null);
            fail("a configured type that differs from the WSDL's must fail under strict matching");
        } catch (XQException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("does not match data type of parameter \"a\""));
        }
        // the return type is optional under dynamicError, and the shared xs:int type stays as it is
        assertEquals(2, ((WSDLFunction)((Context)((Context)new InitialContext().lookup("xds-application")).lookup("urn:ws")).lookup("add#2"))
                     .getReturnType().getOccurence());
        // Reads the shared registry entry for xs:int to compare it with the function's return type
        // above.
        assertEquals(1, ((OXMLSequenceType)XDSFunctionTypes.schema2XQueryRegistry.get(XDSFunctionTypes.XS_INT_STR)).getOccurence());
        try {
            new WSDLFunction((WsdlSourceType)config.getXqsSources().getWsdlSourceOrXqsviewSourceOrDocumentSource().get(1), null);
            fail("an unknown operation must fail");
        } catch (XQException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("Unknown WSDL operation \"nosuch\""));
        }
    }

    @Test
    public void faultsAndUnreachableEndpoints() {
        // query throws a RuntimeException whose message carries the fault code, Client and the
        // detail text.
        String msg = failure("w:add(-1, 3)");
        assertTrue(msg, msg.contains("Fault code") && msg.contains("Client") && msg.contains("a is -1"));
        msg = failure("w:add(-1, -3)");
        assertTrue(msg, msg.contains("Fault code") && !msg.contains("Detail"));
        // For DeadPort the message names the function and the failed add call.
        msg = failure("w:dead(1, 2)");
        assertTrue(msg, msg.contains("dead") && msg.contains("SOAP call of add failed"));
    }

    /**
     * Collects the error codes in the order the facade's iterator returns them.
     */
    static String errorCodes(XQSFacade f) {
        Vector codes = new Vector();
        for (ListIterator it = f.getErrors(); it.hasNext(); )
            codes.add(((XQSError)it.next()).getErrorCode());
        return codes.toString();
    }

    @Test
    public void pendingErrorsStayWithTheirQuery() {
        XQSFacade f = new XQSFacade();
        // Both functions use onError errorMessage, so the query completes with two items instead
        // of throwing.
        f.execute(NS + "(w:pending(1, 2), w:addQuiet(-1, 3))", null);
        assertEquals(2, f.materialize().size());
        // Codes appear in call order: pending first, then addQuiet.
        assertEquals("[XQS 0049, XQS 0024]", errorCodes(f));
        // Reusing the facade shows that a new execute clears the earlier errors, leaving only
        // pending's code.
        f.execute(NS + "w:pending(1, 2)", null);
        f.materialize();
        assertEquals("[XQS 0049]", errorCodes(f));
    }

    /**
     * Returns the message of the RuntimeException thrown by query; the final return is never
     * reached because fail throws.
     */
    static String failure(String q) {
        try {
            query(q);
        } catch (RuntimeException ex) {
            return ex.getMessage();
        }
        fail("the query must fail: " + q);
        return null;
    }
}

/*
 * Stand-in for the XML parser's XSLT processor (oracle.xml.parser.v2); hands on to JAXP.
 */
package oracle.xml.parser.v2;

import java.io.PrintWriter;
import java.net.URL;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XSLProcessor {

    public XSLStylesheet newXSLStylesheet(URL url) throws Exception {
        return new XSLStylesheet(TransformerFactory.newInstance().newTemplates(new StreamSource(url.toString())));
    }

    public void processXSL(XSLStylesheet xsl, XMLDocument doc, PrintWriter out) throws Exception {
        xsl.templates.newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        out.flush();
    }
}

/*
 * Stand-in for the XML parser's DOM parser (oracle.xml.parser.v2): Xerces' DOM parser building an
 * XMLDocument, namespace aware, without deferred node expansion.
 */
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMParser {
    private Map attributes = new HashMap();
    private PrintWriter err = null;
    private boolean warnings = true;
    private int validationMode = 0;
    private EntityResolver resolver = null;
    private XMLDocument document = null;

    /** Parser options by name; the value is kept and has no other effect on this DOM. */
    public void setAttribute(String name, Object value) {
        // The option is only stored here and changes nothing about parsing, whereas the library's
        // parser applies the options it knows to how it parses.
        attributes.put(name, value);
    }

    public void setErrorStream(OutputStream out) {
        err = new PrintWriter(out, true);
    }

    /** 0 is non-validating; any other mode validates against the document's DTD. */
    public void setValidationMode(int mode) {
        validationMode = mode;
    }

    public void showWarnings(boolean show) {
        warnings = show;
    }

    public void setEntityResolver(EntityResolver er) {
        resolver = er;
    }

    public void parse(InputStream in) throws Exception {
        parse(new InputSource(in));
    }

    public void parse(Reader in) throws Exception {
        parse(new InputSource(in));
    }

    public void parse(String systemId) throws Exception {
        parse(new InputSource(systemId));
    }

    private void parse(InputSource src) throws Exception {
        org.apache.xerces.parsers.DOMParser p = new org.apache.xerces.parsers.DOMParser();
        p.setFeature("http://xml.org/sax/features/namespaces", true);
        p.setFeature("http://xml.org/sax/features/validation", validationMode != 0);
        p.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
        p.setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", true);
        p.setProperty("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
        if (resolver != null)
            p.setEntityResolver(resolver);
        p.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
                if (warnings && err != null)
                    err.println("Warning: " + e.getMessage());
            }

            public void error(SAXParseException e) throws SAXException {
                if (err != null)
                    err.println("Error: " + e.getMessage());
                if (validationMode != 0)
                    throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        p.parse(src);
        document = (XMLDocument)p.getDocument();
    }

    public XMLDocument getDocument() {
        return document;
    }
}

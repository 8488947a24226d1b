/*
 * Stand-in for the XML parser's element class (oracle.xml.parser.v2) on Xerces' DOM.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementNSImpl;

public class XMLElement extends ElementNSImpl implements XMLNode {

    protected XMLElement(CoreDocumentImpl doc, String ns, String qname) {
        super(doc, ns, qname);
    }

    protected XMLElement(CoreDocumentImpl doc, String ns, String qname, String localpart) {
        super(doc, ns, qname, localpart);
    }
}

/*
 * Stand-in for the XML parser's node interface (oracle.xml.parser.v2), built on Xerces' DOM.
 * Every node of a document parsed by DOMParser implements it.
 */
package oracle.xml.parser.v2;

import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public interface XMLNode extends Node {

    /** The text of the node: its value for a leaf, the concatenated text of its descendants otherwise. */
    default String getText() {
        return getTextContent();
    }

    /** Writes the node as XML, with the namespace declarations it needs. */
    default void print(PrintWriter out) {
        String v = getNodeValue() == null ? "" : getNodeValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        if (getNodeType() == ATTRIBUTE_NODE) {
            out.print(getNodeName() + "=\"" + v.replace("\"", "&quot;") + "\"");
        } else if (getNodeType() == TEXT_NODE) {
            out.print(v);
        } else if (getNodeType() == CDATA_SECTION_NODE) {
            out.print("<![CDATA[" + getNodeValue() + "]]>");
        } else {
            Document doc = getNodeType() == DOCUMENT_NODE ? (Document)this : getOwnerDocument();
            LSSerializer ser = ((DOMImplementationLS)doc.getImplementation()).createLSSerializer();
            ser.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
            out.print(ser.writeToString(this));
        }
        out.flush();
    }
}

/*
 * Stand-in for the XML parser's document class (oracle.xml.parser.v2): a Xerces document whose
 * factory methods make nodes that all implement XMLNode.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.CDATASectionImpl;
import org.apache.xerces.dom.CommentImpl;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentFragmentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ProcessingInstructionImpl;
import org.apache.xerces.dom.TextImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocument extends DocumentImpl implements XMLNode {

    public XMLDocument() {
        super();
    }

    public Element createElement(String name) {
        return new XMLElement(this, null, name);
    }

    public Element createElementNS(String ns, String qname) {
        return new XMLElement(this, ns, qname);
    }

    public Element createElementNS(String ns, String qname, String localpart) {
        return new XMLElement(this, ns, qname, localpart);
    }

    public Attr createAttribute(String name) {
        return new XMLAttr(this, null, name, name);
    }

    public Attr createAttributeNS(String ns, String qname) {
        int i = qname.indexOf(':');
        return new XMLAttr(this, ns, qname, i < 0 ? qname : qname.substring(i + 1));
    }

    public Attr createAttributeNS(String ns, String qname, String localpart) {
        return new XMLAttr(this, ns, qname, localpart);
    }

    public Text createTextNode(String data) {
        return new XMLText(this, data);
    }

    public Comment createComment(String data) {
        return new XMLComment(this, data);
    }

    public CDATASection createCDATASection(String data) {
        return new XMLCDATA(this, data);
    }

    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new XMLPI(this, target, data);
    }

    public DocumentFragment createDocumentFragment() {
        return new XMLDocumentFragment(this);
    }

    static class XMLAttr extends AttrNSImpl implements XMLNode {
        XMLAttr(CoreDocumentImpl doc, String ns, String qname, String local) {
            super(doc, ns, qname, local);
        }
    }

    static class XMLText extends TextImpl implements XMLNode {
        XMLText(CoreDocumentImpl doc, String data) {
            super(doc, data);
        }
    }

    static class XMLComment extends CommentImpl implements XMLNode {
        XMLComment(CoreDocumentImpl doc, String data) {
            super(doc, data);
        }
    }

    static class XMLCDATA extends CDATASectionImpl implements XMLNode {
        XMLCDATA(CoreDocumentImpl doc, String data) {
            super(doc, data);
        }
    }

    static class XMLPI extends ProcessingInstructionImpl implements XMLNode {
        XMLPI(CoreDocumentImpl doc, String target, String data) {
            super(doc, target, data);
        }
    }

    static class XMLDocumentFragment extends DocumentFragmentImpl implements XMLNode {
        XMLDocumentFragment(CoreDocumentImpl doc) {
            super(doc);
        }
    }
}

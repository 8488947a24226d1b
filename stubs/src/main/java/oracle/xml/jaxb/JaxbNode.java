/*
 * Stand-in for the JAXB 1 runtime's node base (oracle.xml.jaxb): a binding object that wraps one
 * DOM element and reads and writes its attributes, text and child elements in place. The generated
 * classes record their children in numbered slots (single elements or lists) through
 * populateNodeArray.
 */
package oracle.xml.jaxb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Binds one DOM element: on the first slot read, the subclass's populateNodeArray fills indexed
 * slots, each holding a child element or a list of them, while a node built new counts as
 * populated with empty slots. Setters edit the element in place, replacing the slot's old child or
 * appending, and removing it on null. setElement imports the value's element into this document
 * when needed, renames it to the slot's name, and resets the value's slots so it repopulates from
 * the moved element.
 */
public abstract class JaxbNode {
    XMLElement node;
    private Vector slots = new Vector();
    private boolean populated = false;

    protected JaxbNode(String name, String namespace, XMLDocument ownerDoc) {
        if (ownerDoc == null)
            ownerDoc = new XMLDocument();
        node = (XMLElement)ownerDoc.createElementNS(ns(namespace), name);
        populated = true;
    }

    protected JaxbNode(XMLElement node) {
        this.node = node;
    }

    private static String ns(String namespace) {
        return (namespace == null || namespace.equals("")) ? null : namespace;
    }

    private void ensurePopulated() {
        if (!populated) {
            populated = true;
            populateNodeArray(node);
        }
    }

    private Object slot(int index) {
        ensurePopulated();
        return index < slots.size() ? slots.get(index) : null;
    }

    private void setSlot(int index, Object value) {
        if (slots.size() <= index)
            slots.setSize(index + 1);
        slots.set(index, value);
    }

    protected abstract Object[] getSchemaObject();

    /** Records the children of node in their slots; the generated subclasses do the walking. */
    public void populateNodeArray(XMLNode node) {
    }

    protected void setNodeArrayValue(int index, XMLNode child) {
        setSlot(index, child);
    }

    protected void setNodeVectorValue(String name, String namespace, JaxbNode factory, int index, XMLNode child) {
        Object v = index < slots.size() ? slots.get(index) : null;
        if (!(v instanceof List)) {
            v = new ArrayList();
            setSlot(index, v);
        }
        ((List)v).add(child);
    }

    /** The factory's createJaxbNode gives the binding object of each child in the list slot. */
    protected List getList(String name, String namespace, JaxbNode factory, int index) {
        List ret = new ArrayList();
        Object v = slot(index);
        if (v instanceof List) {
            for (Iterator it = ((List)v).iterator(); it.hasNext(); ) {
                Object o = factory.createJaxbNode((XMLNode)it.next());
                if (o != null)
                    ret.add(o);
            }
        }
        return ret;
    }

    public Object createJaxbNode(XMLNode child) {
        return null;
    }

    protected Object createSimpleType(String className, String text) {
        if (String.class.getName().equals(className))
            return text;
        try {
            return Class.forName(className).getConstructor(new Class[] { String.class }).newInstance(new Object[] { text });
        } catch (Exception ex) {
            return null;
        }
    }

    /** A new binding object of the template's class over the element in the slot, or null. */
    protected Object getElement(String name, String namespace, JaxbNode template, int index) {
        Object v = slot(index);
        if (!(v instanceof XMLElement))
            return null;
        try {
            return template.getClass().getConstructor(new Class[] { XMLElement.class }).newInstance(new Object[] { v });
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    protected void setElement(String name, String namespace, JaxbNode value, int index) {
        Node old = (Node)slot(index);
        if (old instanceof List)
            old = null;
        if (value == null) {
            if (old != null)
                node.removeChild(old);
            setSlot(index, null);
            return;
        }
        XMLDocument doc = getOwnerDocument();
        Node n = value.node;
        if (n.getOwnerDocument() != doc)
            n = doc.importNode(n, true);
        n = doc.renameNode(n, ns(namespace), name);
        place(old, n);
        value.node = (XMLElement)n;
        value.slots = new Vector();
        value.populated = false;
        setSlot(index, n);
    }

    private void place(Node old, Node n) {
        if (old != null)
            node.replaceChild(n, old);
        else
            node.appendChild(n);
    }

    protected String getJaxbElement(String name, String namespace, int index) {
        Object v = slot(index);
        return (v instanceof XMLElement) ? ((XMLElement)v).getTextContent() : null;
    }

    protected void setJaxbElement(String name, String namespace, String lexval, int index) {
        Node old = (Node)slot(index);
        if (lexval == null) {
            if (old != null)
                node.removeChild(old);
            setSlot(index, null);
            return;
        }
        Node n = getOwnerDocument().createElementNS(ns(namespace), name);
        n.setTextContent(lexval);
        place(old, n);
        setSlot(index, n);
    }

    protected String getJaxbAttr(String name, String namespace) {
        return node.hasAttributeNS(ns(namespace), name) ? node.getAttributeNS(ns(namespace), name) : null;
    }

    protected void setJaxbAttr(String name, String namespace, String lexval) {
        if (lexval == null)
            node.removeAttributeNS(ns(namespace), name);
        else
            node.setAttributeNS(ns(namespace), name, lexval);
    }

    protected String getJaxbStringValue() {
        return node.getTextContent();
    }

    protected void setJaxbStringValue(String value) {
        node.setTextContent(value);
    }

    public XMLDocument getOwnerDocument() {
        return (XMLDocument)node.getOwnerDocument();
    }
}

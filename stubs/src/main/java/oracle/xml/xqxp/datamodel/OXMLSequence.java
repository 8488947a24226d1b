/*
 * Stand-in for the XQuery engine's sequence (oracle.xml.xqxp.datamodel): items with a cursor that
 * starts before the first item. A query result pulls its items lazily from the engine.
 */
package oracle.xml.xqxp.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class OXMLSequence implements Serializable, Cloneable {
    private ArrayList items = new ArrayList();
    private transient Iterator source = null;
    private int pos = -1;

    public OXMLSequence() {
    }

    /** A sequence whose items come from source as the cursor moves. */
    public OXMLSequence(Iterator source) {
        this.source = source;
    }

    public boolean next() {
        if (pos + 1 < items.size()) {
            pos++;
            return true;
        }
        if (source != null && source.hasNext()) {
            items.add(source.next());
            pos++;
            return true;
        }
        pos = items.size();
        return false;
    }

    public OXMLItem getItem() {
        return (pos >= 0 && pos < items.size()) ? (OXMLItem)items.get(pos) : null;
    }

    public OXMLItem getCurrentItem() {
        return getItem();
    }

    public void appendItem(OXMLItem item) {
        items.add(item);
    }

    /** A copy holding every item, with its cursor before the first. */
    public Object clone() {
        while (source != null && source.hasNext())
            items.add(source.next());
        OXMLSequence copy = new OXMLSequence();
        copy.items = new ArrayList(items);
        return copy;
    }
}

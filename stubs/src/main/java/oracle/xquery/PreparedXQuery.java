/*
 * Stand-in for the XQuery engine's compiled query (oracle.xquery): external variables bound by
 * name, a result pulled lazily, and the external object that the called functions share.
 */
package oracle.xquery;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import net.sf.saxon.lib.ErrorReporter;
import net.sf.saxon.s9api.SaxonApiUncheckedException;
import net.sf.saxon.s9api.XmlProcessingError;
import net.sf.saxon.s9api.XQueryEvaluator;
import net.sf.saxon.s9api.XQueryExecutable;
import net.sf.saxon.s9api.XdmItem;

import oracle.xml.parser.v2.PageManagerPool;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.functions.OXMLFunctionContext;

public class PreparedXQuery {
    private XQueryExecutable executable;
    private OXMLFunctionContext fctx;
    private Map variables = new LinkedHashMap();

    PreparedXQuery(String query, Configuration conf, PageManagerPool pool) throws XQException {
        fctx = new OXMLFunctionContext(pool);
        executable = SaxonBridge.compile(query, fctx);
    }

    public OXMLItem createItem() {
        return new OXMLItem();
    }

    public void setItem(QName name, OXMLItem item) {
        OXMLSequence s = new OXMLSequence();
        s.appendItem(item);
        variables.put(name, s);
    }

    public void setSequence(QName name, OXMLSequence seq) {
        variables.put(name, seq);
    }

    /**
     * Runs the query; its items are computed as the returned sequence's cursor moves. The flag is
     * accepted and not used by this engine.
     */
    public OXMLSequence executeQuery(boolean flag) throws XQException {
        XQueryEvaluator ev = executable.load();
        ev.setErrorReporter(new ErrorReporter() {
            public void report(XmlProcessingError error) {
                // dynamic errors reach the caller as exceptions
            }
        });
        for (Iterator it = variables.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry)it.next();
            QName n = (QName)e.getKey();
            ev.setExternalVariable(new net.sf.saxon.s9api.QName(n.getNamespaceURI(), n.getLocalPart()),
                                   SaxonBridge.toXdm((OXMLSequence)e.getValue()));
        }
        return new OXMLSequence(new Iterator() {
            private Iterator items = null;

            public boolean hasNext() {
                try {
                    if (items == null)
                        items = ev.iterator();      // already evaluates the first item
                    return items.hasNext();
                } catch (SaxonApiUncheckedException ex) {
                    throw new XQException(ex.getMessage());
                }
            }

            public Object next() {
                return SaxonBridge.fromXdm((XdmItem)items.next());
            }
        });
    }

    public Object retrieveExternalObject() {
        return fctx.retrieveExternalObject();
    }
}

/*
 * Stand-in for the XQuery engine's function context (oracle.xml.xqxp.functions): one per prepared
 * query, shared by the functions it calls. The external object is the prepared query's.
 */
package oracle.xml.xqxp.functions;

import oracle.xml.parser.v2.PageManagerPool;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;

public class OXMLFunctionContext {
    private Object externalObject = null;
    private PageManagerPool pool;

    public OXMLFunctionContext(PageManagerPool pool) {
        this.pool = pool;
    }

    public OXMLSequence createSequence() {
        return new OXMLSequence();
    }

    public OXMLItem createItem() {
        return new OXMLItem();
    }

    public void attachExternalObject(Object o) {
        externalObject = o;
    }

    public Object retrieveExternalObject() {
        return externalObject;
    }

    public PageManagerPool getPageManagerPool() {
        return pool;
    }
}

/*
 * Calls XQuery view functions both from query text and through XQSFacade.executeView, checking the
 * id attributes of the returned nodes. It also verifies that no view file stays open, and that
 * error messages name the view that failed. A further case checks that an error raised inside a
 * nested view call is recorded on the outer facade's error list with the inner function's name.
 */
package oracle.xds.function.xdsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.util.ListIterator;
import java.util.Vector;

import oracle.xds.client.QueryParameter;
import oracle.xds.client.XQSError;
import oracle.xds.client.XQSFacade;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.Test;

/**
 * XQuery view sources, called from a query and through XQSFacade.executeView.
 */
public class XDSViewFunctionTest {

    /**
     * Concatenates the id attribute of each node item with no separator, so ids 2 and 3 give "23";
     * a non-node item or one without id throws.
     */
    static String ids(Vector items) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++)
            sb.append(((XMLItem)items.get(i)).getNode().getAttributes().getNamedItem("id").getNodeValue());
        return sb.toString();
    }

    /**
     * A new facade per query keeps results and errors separate.
     */
    static Vector query(String q) {
        XQSFacade f = new XQSFacade();
        f.execute(q, null);
        return f.materialize();
    }

    @Test
    public void viewCalledFromAQuery() throws Exception {
        // from the configured repository folder, and from APP-REPOSITORY on the class path
        assertEquals("23", ids(query("declare namespace xds = \"http://xmlns.oracle.com/ias/xds\"; xds:bigOrders(100)")));
        assertEquals("3", ids(query("declare namespace v = \"urn:views\"; v:bigOrders(200)")));
        // no file handle stays open on the view files
        File[] handles = new File("/proc/self/fd").listFiles();
        for (int i = 0; handles != null && i < handles.length; i++)
            assertFalse(handles[i].getCanonicalPath().endsWith("Orders.xq"));
    }

    @Test
    public void viewCalledThroughExecuteView() {
        QueryParameter p = new QueryParameter("min");
        p.setDecimal(new BigDecimal("100"));
        XQSFacade f = new XQSFacade();
        // A namespace of null, empty or urn:views all resolve the same view, each giving "23" for
        // min 100.
        f.executeView("bigOrders", null, new QueryParameter[] { p });
        assertEquals("23", ids(f.materialize()));
        f.executeView("bigOrders", "", new QueryParameter[] { p });
        assertEquals("23", ids(f.materialize()));
        f.executeView("bigOrders", "urn:views", new QueryParameter[] { p });
        assertEquals("23", ids(f.materialize()));
        // None of the three calls left an error on the facade.
        assertFalse(f.getErrors().hasNext());
    }

    static String failure(String q) {
        try {
            query(q);
        } catch (RuntimeException ex) {
            return ex.getMessage();
        }
        fail("the query must fail: " + q);
        return null;
    }

    @Test
    public void viewErrors() {
        String ns = "declare namespace v = \"urn:views\"; ";
        // An unknown view fails with a message naming the file it looked for.
        String msg = failure(ns + "v:noSuchView()");
        assertTrue(msg, msg.contains("noSuchView.xq"));
        msg = failure(ns + "v:badView()");
        assertTrue(msg, msg.contains("badView") && msg.contains("preparing XQuery"));
        msg = failure(ns + "v:oddType(1)");
        assertTrue(msg, msg.contains("Unsupported type") && msg.contains("money"));
        // an error inside the nested call reaches the caller's errors
        XQSFacade f = new XQSFacade();
        f.execute(ns + "v:quietNested()", null);
        // quietNested still returns a value, 0, because the inner failure is reported as an error
        // rather than thrown.
        assertEquals("0", ((XMLItem)f.materialize().get(0)).getString());
        ListIterator errors = f.getErrors();
        XQSError e = (XQSError)errors.next();
        assertEquals("XQS 0058", e.getErrorCode());
        // The error keeps the inner function's QName, not the outer view's.
        assertTrue(e.getFunctionQName(), e.getFunctionQName().endsWith("missingQuietly"));
    }
}

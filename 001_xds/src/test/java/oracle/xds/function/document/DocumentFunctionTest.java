/*
 * Tests document sources from the test configuration by calling them from queries and comparing
 * the string forms of the results. Sources may use a fixed URL per namespace, take the URL as an
 * argument, or translate native or large data. The failure helper captures the RuntimeException
 * message for sources that are missing, broken or set up with an unsupported translation.
 */
package oracle.xds.function.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.xds.client.QueryParameter;
import oracle.xds.client.XQSFacade;
import oracle.xds.util.XDSUtil;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.Test;

/**
 * Document sources of the test xqs-config.xml, called from queries.
 */
public class DocumentFunctionTest {
    static final String XDS = "declare namespace xds = \"http://xmlns.oracle.com/ias/xds\"; ";
    /**
     * File.toURI ends a directory URI with a slash when the directory exists, so file names can be
     * appended directly.
     */
    static final String DATA = new File("src/test/resources/data").getAbsoluteFile().toURI().toString();

    static List strings(String query) {
        XQSFacade f = new XQSFacade();
        // The cast picks the execute overload that takes a QueryParameter array.
        f.execute(query, (QueryParameter[])null);
        Vector v = f.materialize();
        f.close();
        List ret = new ArrayList();
        for (int i = 0; i < v.size(); i++)
            ret.add(XDSUtil.xmlItemToString((XMLItem)v.get(i)));
        return ret;
    }

    /**
     * An exception from either execute or materialize counts as the failure; if neither throws,
     * the test fails, and the final return is never reached.
     */
    static String failure(String query) {
        XQSFacade f = new XQSFacade();
        try {
            f.execute(query, (QueryParameter[])null);
            f.materialize();
        } catch (RuntimeException ex) {
            return ex.getMessage();
        }
        fail("the query must fail: " + query);
        return null;
    }

    @Test
    public void fixedUrlInTwoNamespaces() {
        // The same local name in two namespaces is bound to different documents, so customer 2 has
        // a different name in each.
        assertEquals("[Grace]", strings(XDS + "xds:customers()//customer[@id=\"2\"]/name/text()").toString());
        assertEquals("[Linus]", strings("declare namespace p = \"urn:partners\"; p:customers()//customer[@id=\"2\"]/name/text()").toString());
    }

    @Test
    public void urlAsArgument() {
        assertEquals("[Ada, Grace]", strings(XDS + "xds:doc(\"" + DATA + "customers.xml\")//name/text()").toString());
        assertEquals("[Linus]", strings(XDS + "xds:doc(\"" + DATA + "partners.xml\")//name/text()").toString());
    }

    @Test
    public void nativeDocumentTranslatedWithD3L() {
        // The native data is translated before the path runs, so total can be compared as a
        // number.
        assertEquals("[Ada]", strings(XDS + "xds:nativeOrders()//order[total > 100]/name/text()").toString());
    }

    @Test
    public void translationMethods() {
        String msg = failure(XDS + "xds:nxsdOrders()");
        assertTrue(msg, msg.contains("NXSD not enabled"));
        // An unknown method is logged and the document is read as XML.
        assertEquals("[3]", strings(XDS + "count(xds:oddOrders()//order)").toString());
    }

    @Test
    public void largeDataGivesTheSameAnswers() {
        // The same query over the large source must give the same ids as over the ordinary one.
        assertEquals(strings(XDS + "xds:oddOrders()//order[total > 100]/@id/string()"),
                     strings(XDS + "xds:largeOrders()//order[total > 100]/@id/string()"));
    }

    @Test
    public void unreadableOrNonXmlDocumentFailsTheQuery() {
        // The message must give both the generic document source error and the source's name.
        String msg = failure(XDS + "xds:missing()");
        assertTrue(msg, msg.contains("error getting document source") && msg.contains("missing"));
        msg = failure(XDS + "xds:broken()");
        assertTrue(msg, msg.contains("broken"));
    }
}

/*
 * Tests functions backed by cached sources and the error policies configured for sources. Queries
 * run through a fresh XQSFacade in first, and the CacheFunction bound in JNDI is then fetched to
 * check hits and misses, the cache key, invalidation and pinning of large data. The cache must be
 * set up once before any test, and function runs a trivial query first so that the configuration
 * is bound before the lookup. The error policy test reads both the items that are returned in
 * place of a failed call and the XQSError records that the facade keeps.
 */
package oracle.xds.function.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.xds.client.XQSError;
import oracle.xds.client.XQSFacade;
import oracle.xds.function.XDSFunctionTypes;
import oracle.xds.server.XDSEnvironment;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cached sources, and the error policies of a source.
 */
public class CacheFunctionTest {
    /**
     * Prefix that binds c to urn:cache, put in front of each query that calls a cached function.
     */
    static final String NS = "declare namespace c = \"urn:cache\"; ";

    @BeforeClass
    public static void initCache() throws Exception {
        XDSEnvironment.initCache();
    }

    /**
     * Returns the string value of the first item only, or null for an empty result, and ignores
     * any recorded errors.
     */
    static String first(String query) {
        XQSFacade f = new XQSFacade();
        f.execute(query, null);
        Vector v = f.materialize();
        f.close();
        return v.isEmpty() ? null : ((XMLItem)v.get(0)).getString();
    }

    static void write(File f, String text) throws Exception {
        FileWriter w = new FileWriter(f);
        w.write("<v>" + text + "</v>");
        w.close();
    }

    /**
     * The key has the form name#count, matching the function's argument count; for example, doc#1
     * is c:doc with one URL argument.
     */
    static CacheFunction function(String ns, String key) throws Exception {
        // load the configuration into JNDI, then find the bound function
        first(NS + "1");
        Context app = (Context)new InitialContext().lookup("xds-application");
        return (CacheFunction)((Context)app.lookup(ns)).lookup(key);
    }

    @Test
    public void cachedDocumentSource() throws Exception {
        File a = new File("target/cached-a.xml");
        File b = new File("target/cached-b.xml");
        write(a, "one");
        write(b, "bee");
        // Two different URLs to the same function must have separate cache entries.
        String callA = NS + "string(c:doc(\"" + a.toURI() + "\"))";
        String callB = NS + "string(c:doc(\"" + b.toURI() + "\"))";
        CacheFunction cf = function("urn:cache", "doc#1");
        assertEquals("one", first(callA));
        // The first call reads the file, so it is a miss, and changing the file afterwards must
        // not change the cached answer.
        assertTrue(cf.isCacheMiss());
        write(a, "two");
        assertEquals("one", first(callA));
        // The second call with the same URL is served from the cache, so it still gives "one" even
        // though the file now holds "two".
        assertFalse(cf.isCacheMiss());
        assertEquals("bee", first(callB));
        // The base key joins its parts with '^', including the namespace, the local name doc and
        // the argument count 1.
        assertEquals("xdstest^urn:cache^doc^1^", cf.getBaseCacheKey());
        // Waiting long enough lets the entry expire, so the next call reads the file again and
        // sees "two".
        Thread.sleep(2500);
        assertEquals("two", first(callA));
        write(a, "three");
        // invalidate with no arguments drops every entry, so the change to "three" is seen without
        // waiting.
        cf.invalidate();
        assertEquals("three", first(callA));
        write(a, "four");
        OXMLItem url = new OXMLItem();
        url.setString(OXMLSequenceType.TSTRING, a.toURI().toString());
        OXMLSequence arg = new OXMLSequence();
        arg.appendItem(url);
        // Invalidating with a URL sequence as argument drops only that call's entry, here file
        // a's, so its next call rereads "four".
        cf.invalidate(new OXMLSequence[] { arg });
        assertEquals("four", first(callA));
    }

    @Test
    public void cacheKeysKeepParametersApart() {
        // If the argument values were simply joined, both (1, 23) and (12, 3) would give "123" and
        // share one entry; distinct sums, 24 and 15, show that the key keeps the parameters apart.
        assertEquals("24", first(NS + "string(c:sum((1, 23)))"));
        assertEquals("15", first(NS + "string(c:sum((12, 3)))"));
    }

    @Test
    public void largeDocumentPinnedWhileCached() throws Exception {
        CacheFunction cf = function("urn:cache", "large#0");
        assertEquals("3", first(NS + "count(c:large()//order)"));
        // While the entry is cached, the page manager behind the large document is pinned and
        // open; after the wait it must be unpinned and closed.
        CacheableResourcesCheck.assertPinned(cf, true);
        Thread.sleep(1800);
        CacheableResourcesCheck.assertPinned(cf, false);
    }

    static class CacheableResourcesCheck {
        /**
         * Pinned and closed are checked as opposites, so a manager that is both open and unpinned
         * fails the check.
         */
        static void assertPinned(CacheFunction cf, boolean pinned) {
            assertEquals(pinned, cf.getCacheableResources().pageManager.isPinned());
            assertEquals(!pinned, cf.getCacheableResources().pageManager.isClosed());
        }
    }

    @Test
    public void missingTimeToLiveIsReportedWhenCalled() {
        XQSFacade f = new XQSFacade();
        // The missing time to live is reported only when the function is called, as an item with a
        // code attribute, rather than as a thrown error.
        f.execute(NS + "c:noTimeToLive()/@code/string()", null);
        assertEquals("XQS 0038", ((XMLItem)f.materialize().get(0)).getString());
    }

    @Test
    public void errorPolicies() {
        String ns = "declare namespace p = \"urn:policy\"; ";
        XQSFacade f = new XQSFacade();
        f.execute(ns + "p:configuredMessage()", null);
        // Under this policy the configured message comes back as an element with a code attribute,
        // and the same error is also recorded against the function's QName.
        XMLItem item = (XMLItem)f.materialize().get(0);
        assertEquals("orders are not available", item.getNode().getText());
        assertEquals("XQS 0058", ((org.w3c.dom.Element)item.getNode()).getAttribute("code"));
        XQSError e = (XQSError)f.getErrors().next();
        assertEquals("{urn:policy}configuredMessage", e.getFunctionQName());
        assertEquals("XQS 0058", e.getErrorCode());

        f.execute(ns + "p:loggedMessage()", null);
        // The logged policy returns a node whose text holds the engine's message and still records
        // the error.
        assertTrue(((XMLItem)f.materialize().get(0)).getNode().getText().contains("error getting document source"));
        assertTrue(f.getErrors().hasNext());

        // a message holding markup still gives the node
        f.execute(ns + "p:unclosed()", null);
        Vector v = f.materialize();
        assertEquals(1, v.size());
        e = (XQSError)f.getErrors().next();
        assertEquals(e.getErrorMessage(), ((XMLItem)v.get(0)).getNode().getText());
        assertTrue(e.getErrorMessage(), e.getErrorMessage().contains("\"</book>\""));

        // A failing call under this policy yields an empty sequence, so count is 0, and the error
        // is still recorded.
        f.execute(ns + "count(p:nothing())", null);
        assertEquals("0", ((XMLItem)f.materialize().get(0)).getString());
        assertEquals("XQS 0058", ((XQSError)f.getErrors().next()).getErrorCode());

        // a function that returns no nodes gets the message as a string
        f.execute(ns + "p:text()", null);
        // The result is checked to be an atomic item of the given type whose string names the
        // failing text.xq.
        item = (XMLItem)f.materialize().get(0);
        assertTrue(item.instanceOfType(30));
        assertTrue(item.getString(), item.getString().contains("text.xq"));
        // the shared xs:string type keeps its occurrence
        assertEquals(1, ((OXMLSequenceType)XDSFunctionTypes.schema2XQueryRegistry.get(XDSFunctionTypes.XS_STRING_STR)).getOccurence());
    }
}

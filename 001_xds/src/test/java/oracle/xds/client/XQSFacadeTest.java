/*
 * Tests ad hoc queries run through XQSFacade, with an optional external variable $p bound from a
 * QueryParameter. Most checks go through run, which executes, materializes every item, asserts
 * that no errors were recorded and closes the facade. Building on run, typed asks the query
 * whether $p is an instance of a given XQuery type and returns its string value. Other tests pull
 * items one at a time, check that the facade survives Java serialization, and check that syntax
 * and runtime failures surface as the engine's XQException.
 */
package oracle.xds.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import oracle.xds.util.XDSUtil;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.Test;

/**
 * Ad-hoc queries with bound parameters through XQSFacade.
 */
public class XQSFacadeTest {

    /**
     * A null parameter passes a null array to execute, so the query gets no bindings, rather than
     * an array holding one null. Every item is read before close, and a recorded error fails the
     * test even when the query returned results.
     */
    private static Vector run(String query, QueryParameter p) {
        XQSFacade f = new XQSFacade();
        f.execute(query, p == null ? null : new QueryParameter[] { p });
        Vector v = f.materialize();
        assertFalse(f.getErrors().hasNext());
        f.close();
        return v;
    }

    /** The XQuery type the parameter arrives with, and its value as read back. */
    private static String typed(QueryParameter p, String type) {
        // The query yields two items: the boolean from the instance-of test, which must be "true",
        // and $p itself, whose string form is returned so each caller can compare the value.
        Vector v = run("declare variable $p external; ($p instance of " + type + ", $p)", p);
        assertEquals("true", XDSUtil.xmlItemToString((XMLItem)v.get(0)));
        return XDSUtil.xmlItemToString((XMLItem)v.get(1));
    }

    /**
     * Named "p" to match the "$p" that every query here declares as external.
     */
    private static QueryParameter param() {
        return new QueryParameter(null, "p");
    }

    @Test
    public void queryWithBoundVariable() throws Exception {
        QueryParameter p = param();
        p.setString("world");
        XQSFacade f = new XQSFacade();
        // The query mixes a constructed element, an integer sum and a decimal literal, so
        // getNextItem has to return three items of different kinds in order.
        f.execute("declare variable $p external; <greeting>{concat('hello ', $p)}</greeting>, 1 + 2, 100.0",
                  new QueryParameter[] { p });
        // The first item is a node, so its text is read through getNode rather than as an atomic
        // string.
        XMLItem node = f.getNextItem();
        assertEquals("XMLITEM_NODE", XDSUtil.getTypeName(node));
        assertEquals("hello world", node.getNode().getText());
        assertEquals("3", XDSUtil.xmlItemToString(f.getNextItem()));
        // The decimal 100.0 prints in its canonical form, "100", with no fractional zero.
        assertEquals("100", XDSUtil.xmlItemToString(f.getNextItem()));
        // Once the sequence is used up, getNextItem returns null instead of throwing.
        assertNull(f.getNextItem());
        assertFalse(f.getErrors().hasNext());
        f.close();
        // the facade is serializable, as a session bean's state
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing the facade after close and reading it back must give a copy that can still run a
        // new query.
        new ObjectOutputStream(bytes).writeObject(f);
        XQSFacade copy = (XQSFacade)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        copy.execute("1 + 1", null);
        assertEquals("2", XDSUtil.xmlItemToString(copy.getNextItem()));
    }

    @Test
    public void eachParameterTypeReachesTheQueryWithItsXQueryType() throws Exception {
        // One QueryParameter is reused, and each setter replaces both the value and the XQuery
        // type that the next query sees.
        QueryParameter p = param();
        p.setString("s");
        assertEquals("s", typed(p, "xs:string"));
        p.setFloat(1.5f);
        assertEquals("1.5", typed(p, "xs:float"));
        p.setInt(7);
        assertEquals("7", typed(p, "xs:int"));
        p.setBoolean(true);
        assertEquals("true", typed(p, "xs:boolean"));
        p.setDouble(2.25);
        assertEquals("2.25", typed(p, "xs:double"));
        p.setAnyURI(new java.net.URI("http://example.com/a"));
        assertEquals("http://example.com/a", typed(p, "xs:anyURI"));
        p.setDecimal(new BigDecimal("12.50"));
        // Decimal 12.50 reads back as "12.5" because the canonical form drops the trailing zero.
        assertEquals("12.5", typed(p, "xs:decimal"));
        p.setHexBinary("0AFF");
        assertEquals("0AFF", typed(p, "xs:hexBinary"));
        p.setBase64Binary("AQID");
        assertEquals("AQID", typed(p, "xs:base64Binary"));
        p.setDuration("P1Y2M3DT4H");
        assertEquals("P1Y2M3DT4H", typed(p, "xs:duration"));
        p.setYearMonthDuration(14);
        // 14 months splits into 1 year and 2 months, giving P1Y2M.
        assertEquals("P1Y2M", typed(p, "xs:yearMonthDuration"));
        p.setDayTimeDuration(90061.5);
        // 90061.5 seconds is 86400 + 3600 + 60 + 1.5, that is one day, one hour, one minute and
        // 1.5 seconds.
        assertEquals("P1DT1H1M1.5S", typed(p, "xs:dayTimeDuration"));
        p.setNode(XDSUtil.getXMLElementFromString("<a x='1'><b>text</b></a>"));
        // A node parameter stays a node, so path steps such as $p/b and element tests work on it
        // directly.
        assertEquals("text", XDSUtil.xmlItemToString((XMLItem)run("declare variable $p external; $p/b/text()", p).get(0)));
        assertEquals("true", XDSUtil.xmlItemToString((XMLItem)run("declare variable $p external; $p instance of element(a)", p).get(0)));
    }

    @Test
    public void integerLongAndDateTimeSplits() {
        QueryParameter p = param();
        // setInteger accepts an int, a long or a BigInteger, and each one arrives as xs:integer.
        p.setInteger(5);
        assertEquals("5", typed(p, "xs:integer"));
        // 3000000000 is larger than the int maximum of 2147483647, so this checks that the long
        // overload keeps the full value.
        p.setInteger(3000000000L);
        assertEquals("3000000000", typed(p, "xs:integer"));
        p.setInteger(new BigInteger("12345678901234567890"));
        assertEquals("12345678901234567890", typed(p, "xs:integer"));
        p.setLong(42L);
        assertEquals("42", typed(p, "xs:long"));
        // A long that does not fit an int still arrives as xs:long with its full value.
        p.setLong(3000000000L);
        assertEquals("3000000000", typed(p, "xs:long"));
        // A dateTime given as a lexical string keeps its "Z" timezone when read back.
        p.setDateTime("2024-02-29T12:30:00Z");
        Vector v = run("declare variable $p external; ($p instance of xs:dateTime, string($p))", p);
        assertEquals("2024-02-29T12:30:00Z", XDSUtil.xmlItemToString((XMLItem)v.get(1)));
        // The calendar is cleared before set so that no milliseconds from the current time remain,
        // and month 0 is January, giving 2024-01-15 at 08:00 in +02:00.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+02:00"));
        cal.clear();
        cal.set(2024, 0, 15, 8, 0, 0);
        p.setDateTime(cal, true);
        v = run("declare variable $p external; ($p instance of xs:dateTime, string($p))", p);
        assertEquals("2024-01-15T08:00:00+02:00", XDSUtil.xmlItemToString((XMLItem)v.get(1)));
        // Passing false leaves out the timezone, so timezone-from-dateTime returns an empty
        // sequence and the result holds only the string, which is why size is 1.
        p.setDateTime(cal, false);
        v = run("declare variable $p external; (string($p), timezone-from-dateTime($p))", p);
        assertEquals("2024-01-15T08:00:00", XDSUtil.xmlItemToString((XMLItem)v.get(0)));
        assertEquals(1, v.size());
    }

    @Test
    public void syntaxErrorFailsWithTheEnginesException() {
        try {
            // The syntax error is raised by execute itself, before any item is read, and its XML
            // error string carries the standard XQuery syntax error code.
            new XQSFacade().execute("for $x in (1,2 return $x", null);
            fail("a syntax error must fail");
        } catch (oracle.xquery.XQException ex) {
            assertTrue(ex.getXMLErrorString(), ex.getXMLErrorString().contains("XPST0003"));
        }
    }

    @Test
    public void functionErrorDuringIterationIsReportedWithRecordedErrors() {
        XQSFacade f = new XQSFacade();
        // Here p:nothing records its error and gives no items, and then xds:missing() fails during
        // materialize; the thrown exception's message must also name the error already recorded
        // for p:nothing.
        f.execute("declare namespace p = \"urn:policy\"; declare namespace xds = \"http://xmlns.oracle.com/ias/xds\"; "
                  + "(count(p:nothing()), xds:missing())", null);
        try {
            f.materialize();
            fail("the query must fail");
        } catch (oracle.xquery.XQException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("{urn:policy}nothing"));
        }
        // a failing first item fails the same way
        f.execute("declare namespace xds = \"http://xmlns.oracle.com/ias/xds\"; xds:missing()//book", null);
        try {
            f.materialize();
            fail("the query must fail");
        } catch (oracle.xquery.XQException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("error getting document source"));
        }
    }
}

/*
 * Checks XDSUtil's helpers. It covers parsing XML strings into elements and documents, printing
 * nodes in each of the formats the helpers produce, encoding and decoding HTML attributes, and
 * applying a stylesheet loaded from a URL. It also covers naming and printing typed items, reading
 * a stream to bytes, and rendering an XQSError as an XML string and node.
 */
package oracle.xds.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;

import oracle.xds.client.XQSError;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.builtIns.FNUtil;

import org.w3c.dom.Element;
import org.junit.Test;

/**
 * XML and item helpers.
 */
public class XDSUtilTest {

    @Test
    public void nodesToText() throws Exception {
        Element e = XDSUtil.getXMLElementFromString("<a xmlns='urn:x' k='v'><b>t</b></a>");
        // The XMLNode overload yields a single-line serialization, while the org.w3c.dom.Node
        // overload below indents with tabs and puts a space before each '>'.
        String s = XDSUtil.xmlNodeToString((XMLNode)e);
        assertTrue(s, s.startsWith("<a") && s.contains("xmlns=\"urn:x\"") && s.contains("<b>t</b>"));
        assertEquals("<a k=\"v\" xmlns=\"urn:x\" >\n\t<b >\n\t\tt\n\t</b >\n</a >", XDSUtil.xmlNodeToString((org.w3c.dom.Node)e));
        // printNodeToString has a third layout: a newline after each start tag, with attributes
        // before the namespace declaration.
        assertEquals("<a k=\"v\" xmlns=\"urn:x\">\n<b>\nt</b>\n</a>\n", XDSUtil.printNodeToString(e));
        StringWriter sw = new StringWriter();
        XDSUtil.printNode(e.getOwnerDocument(), new PrintWriter(sw));
        assertTrue(sw.toString().startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        try {
            // getXMLElementFromString throws on malformed input, while getDocumentFromString
            // returns null for the same input.
            XDSUtil.getXMLElementFromString("<a>");
            fail("bad XML must throw");
        } catch (Exception expected) {
        }
        assertNull(XDSUtil.getDocumentFromString("<a>"));
        assertTrue(XDSUtil.getDocumentFromString("<a/>") instanceof XMLDocument);
    }

    @Test
    public void htmlAttributeEncoding() {
        // A space becomes &nbsp;, and <, >, &, the double quote and the single quote each become
        // an entity.
        assertEquals("a&nbsp;&lt;b&gt;&amp;&quot;c&quot;&#39;", XDSUtil.encodeHTMLAttr("a <b>&\"c\"'"));
        // Text that is already an entity is left as it is rather than encoded twice.
        assertEquals("a&lt;b", XDSUtil.encodeHTMLAttr("a&lt;b"));
        // Decoding undoes exactly one level: &amp;lt; becomes &lt;, not <.
        assertEquals("<\"&lt;", XDSUtil.decodeHTMLAttr("&lt;&quot;&amp;lt;"));
        assertEquals("a <b> c", XDSUtil.decodeHTMLAttr(XDSUtil.encodeHTMLAttr("a <b> c")));
    }

    @Test
    public void transformWithStylesheetUrl() throws Exception {
        File xsl = new File("target/upper.xsl");
        FileWriter w = new FileWriter(xsl);
        w.write("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                + "<xsl:output method='text'/><xsl:template match='/'>n=<xsl:value-of select='count(//b)'/></xsl:template></xsl:stylesheet>");
        w.close();
        StringWriter out = new StringWriter();
        // The stylesheet counts the b elements, giving n=2 for this two-b document.
        XDSUtil.transformXML((XMLDocument)XDSUtil.getDocumentFromString("<a><b/><b/></a>"), xsl.toURI().toURL(), new PrintWriter(out));
        assertEquals("n=2", out.toString());
    }

    @Test
    public void itemsToText() throws Exception {
        // One item is reused; each setter replaces both its type and its value.
        OXMLItem i = new OXMLItem();
        i.setString(OXMLSequenceType.TSTRING, "s");
        assertTrue(XDSUtil.isString(i));
        assertEquals("XMLITEM_STRING", XDSUtil.getTypeName(i));
        i.setInt(FNUtil.TLONG, 5);
        assertEquals("XMLITEM_LONG", XDSUtil.getTypeName(i));
        assertEquals("5", XDSUtil.xmlItemToString(i));
        // 3000000000 lies beyond the int range and is held as xs:integer via BigDecimal.
        i.setDecimal(OXMLSequenceType.TINTEGER, new BigDecimal("3000000000"));
        assertEquals("XMLITEM_INTEGER", XDSUtil.getTypeName(i));
        assertEquals("3000000000", XDSUtil.xmlItemToString(i));
        i.setDecimal(OXMLSequenceType.TDECIMAL, new BigDecimal("1.25"));
        assertEquals("1.25", XDSUtil.xmlItemToString(i));
        i.setDouble(OXMLSequenceType.TFLOAT, 1.5f);
        assertEquals("XMLITEM_FLOAT", XDSUtil.getTypeName(i));
        assertEquals("1.5", XDSUtil.xmlItemToString(i));
        i.setBoolean(OXMLSequenceType.TBOOLEAN, true);
        assertEquals("true", XDSUtil.xmlItemToString(i));
        // 61 seconds prints as one minute and one second, PT1M1S.
        i.setDuration(OXMLSequenceType.TDTDURATION, 0, 61);
        assertEquals("XMLITEM_XDT_DAYTIMEDURATION", XDSUtil.getTypeName(i));
        assertEquals("PT1M1S", XDSUtil.xmlItemToString(i));
        i.setString(OXMLSequenceType.TSTRING, "P1Y");
        // Converts the string P1Y into a year-month duration item.
        i.convert(OXMLSequenceType.TYMDURATION);
        assertEquals("XMLITEM_XDT_YEARMONTHDURATION", XDSUtil.getTypeName(i));
        i.setNode((XMLNode)XDSUtil.getXMLElementFromString("<n> x </n>"));
        assertEquals("XMLITEM_NODE", XDSUtil.getTypeName(i));
        assertEquals("<n> x </n>", XDSUtil.xmlItemToString(i));
        i.setString(OXMLSequenceType.TSTRING, "s");
        // For a non-node item the helper returns this message rather than throwing.
        assertEquals("Item is not a Node", XDSUtil.NodeItemToString(i));
        assertEquals("abc", new String(XDSUtil.getBytesFromStream(new ByteArrayInputStream("abc".getBytes()))));
    }

    @Test
    public void errorAsXml() throws Exception {
        XQSError e = new XQSError("{urn:a}f", XQSError.XQSERR_PARAM, "bad");
        e.setErrorCode("XQS 0048");
        // toXMLString puts the function name, the error type's constant name and the code in
        // attributes, and the message in the body.
        assertEquals("<xqserror functionName=\"{urn:a}f\" type=\"XQSERR_PARAM\" code=\"XQS 0048\">bad</xqserror>", e.toXMLString());
        assertEquals("bad", ((XMLNode)e.toXMLNode()).getText());
        e.setErrorMessage("a < \"b\" & c");
        // The node's text holds the message characters unescaped.
        assertEquals("a < \"b\" & c", ((XMLNode)e.toXMLNode()).getText());
    }
}

package oracle.xds.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.logging.Logger;

import com.ibm.wsdl.util.xml.DOMUtils;

import oracle.xds.resources.XDSMessages;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers that turn DOM nodes and XQuery items into text and encode or decode HTML
 * attribute values.
 */
public class XDSUtil 
{
  private static Logger logger = Logger.getLogger(XDSUtil.class.getName(), "oracle.xds.resources.XDSMessageBundle");

/**
 * Returns a <code>String</code> representation for the XMLNode Value.
 * @param node The node object
 * @return node String representation
 * @see XMLDocument
 */  
  public static String xmlNodeToString(XMLNode node) 
  {
    // Null in gives null out. On a print failure the method logs a warning and returns whatever
    // was written, possibly an empty string.
    if (node == null)
      return null;
    StringWriter sw = new StringWriter();
    try 
    {
      PrintWriter pout = new PrintWriter(sw);
      node.print(pout);
      pout.flush();
    } 
    catch (Exception ex) 
    {
      XDSMessages.getInstance(null).warningErrorGeneric(ex.getMessage());
    }
     return sw.toString();
   }
  
/**
 * Encode the characters in the input string to the HTML Attribute values
 * @param attr String to be encoded
 * @return Encoded string
 */  
  public static String encodeHTMLAttr(String attr)
  {
    if (attr == null)
      return null;
    
    int attrLen = attr.length();
    // Reserves room for the longest replacement, "&quot;" or "&nbsp;", six chars each. A 10-char
    // input reserves 60.
    StringBuffer result = new StringBuffer(6 * attrLen);
    for (int i = 0; i < attrLen; i++)
    {
      char c = attr.charAt(i);
      switch (c)
      {
      case '<':
        result.append("&lt;");
        break;
      case '>':
        result.append("&gt;");
        break;
      case '"':
        result.append("&quot;");
        break;
      case '&':  // Need to handle already encoded values
        // Only an ampersand that already starts one of the nine entities this method emits is
        // kept. Encoding an encoded value therefore leaves it unchanged, e.g. "a&lt;b" stays as is
        // while "a&b" becomes "a&amp;b".
        if ((!attr.startsWith("&lt;", i)) && (!attr.startsWith("&gt;", i)) && (!attr.startsWith("&amp;", i)) && (!attr.startsWith("&quot;", i)) &&  
          (!attr.startsWith("&#39;", i)) && (!attr.startsWith("&#9;", i)) && (!attr.startsWith("&#10;", i)) &&
            (!attr.startsWith("&nbsp;", i)) &&  (!attr.startsWith("&#13;", i)) )
         result.append("&amp;");
        else
          result.append(c);
        break;
      case '\'':
        result.append("&#39;");
        break;
      case '\t':
        result.append("&#9;");
        break;
      case '\n':
        result.append("&#10;");
        break;
      // Every space is written as &nbsp;, so the result never holds a plain space.
      case ' ':
        result.append("&nbsp;");
        break;
      case '\r':
        result.append("&#13;");
        break;
      default:
        result.append(c);
      }
    }
    return result.toString();
  }

  
  
  /**
   * Decode the encoded values in the input String
   * @param attr The encoded string
   * @return Decoded string
   */   
  public static String decodeHTMLAttr(String attr)
  {
    int idx1 = 0;
    
    if (attr == null)
      return null;
    
    StringBuffer attrBuffer = new StringBuffer(attr);
    // indexOf runs on attr while replace runs on the buffer. Copying the buffer back after each
    // replacement keeps positions aligned once lengths change. Each search but the last restarts
    // from the beginning.
    while ((idx1 = attr.indexOf("&quot;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&quot;".length(), "\"");
      attr = attrBuffer.toString();
    }

    while ((idx1 = attr.indexOf("&lt;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&lt;".length(), "<");
      attr = attrBuffer.toString();
    }
    
    while ((idx1 = attr.indexOf("&gt;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&gt;".length(), ">");
      attr = attrBuffer.toString();
    }    

    while ((idx1 = attr.indexOf("&#39;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&#39;".length(), "\'");
      attr = attrBuffer.toString();
    }      
    
    while ((idx1 = attr.indexOf("&#9;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&#9;".length(), "\t");
      attr = attrBuffer.toString();
    }      
    
    while ((idx1 = attr.indexOf("&#10;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&#10;".length(), "\n");
      attr = attrBuffer.toString();
    }   
    
    while ((idx1 = attr.indexOf("&#13;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&#13;".length(), "\r");
      attr = attrBuffer.toString();
    }  

    while ((idx1 = attr.indexOf("&nbsp;")) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&nbsp;".length(), " ");
      attr = attrBuffer.toString();
    }  

    // &amp; is decoded last, and its search goes on after the "&" it leaves, so "&amp;lt;" ends
    // as "&lt;" rather than "<", and "&amp;amp;" as "&amp;".
    while ((idx1 = attr.indexOf("&amp;", idx1 + 1)) != -1) 
    {
      attrBuffer.replace(idx1, idx1 + "&amp;".length(), "&");
      attr = attrBuffer.toString();
    }      
    return attr;
  } 

  
  
  /**
   * Creates an instance of org.w3c.dom.Element from a XML string.
   * @param inputStr The string to generate an XML Element object 
   * @return a Element object that represents the XML string
   * @exception Exception java.lang.Exception
   */  
  public static Element getXMLElementFromString(String inputStr) throws Exception 
  {
    // Parse errors reach the caller here, while getDocumentFromString logs them and returns null.
    Reader reader = new StringReader(inputStr);
    DOMParser dom = new DOMParser();
    dom.parse(reader);
    Document doc = dom.getDocument();
    return doc.getDocumentElement();
   }


  /**
   * Creates an instance of org.w3c.dom.Document from a XML string.
   * @param inputStr The string to generate an XML Document 
   * @return a Document that represents the XML string
   */  
  public static Document getDocumentFromString(String inputStr) 
  {
    // A null inputStr throws from the StringReader before the try. On a parse failure the method
    // returns null after logging a warning.
    Reader reader = new StringReader(inputStr);
    Document doc = null;

    try 
    {
      DOMParser dom = new DOMParser();
      dom.parse(reader);
      doc = dom.getDocument();
    } 
    catch (Exception ex) 
    {
      XDSMessages.getInstance(null).warningErrorGeneric(ex.getMessage());
    }
    return doc;
  }

  /**
   * Transforms a XML Document according to a stylesheet referenced by a URL
   * @param doc The XML document to transform
   * @param url The URL that references a stylesheet on the web.
   * @param out A Print Writer object to write the transformed output stream
   * @see XMLDocument
   */
  public static void transformXML(XMLDocument doc, URL url, PrintWriter out) 
  {
    try 
    {
      // A null document does nothing. Stylesheet or transform errors are logged, not thrown, and
      // out may already hold partial output.
      if (doc != null) 
      {
        XSLStylesheet xsl = null;
        XSLProcessor xslProcessor = new XSLProcessor();
        xsl = xslProcessor.newXSLStylesheet(url);
        xslProcessor.processXSL(xsl, doc, out);
      }
    } 
    catch (Exception ex) 
    {
      XDSMessages.getInstance(null).warningErrorGeneric(ex.getMessage());
    }
  }
  
  /**
   * This function finds out whether an XML item is a string item.
   * 
   * @return true or false depending on whether the item represents a string
   */
  public static boolean isString(XMLItem item) 
  {
    // 30 is the string type code
    return item.instanceOfType(30);
  }

  /**
   * The function to get the type in textual form
   * 
   * @param item The XMLItem object
   * @return The name of the datatype in readable form
   */
  public static String getTypeName(XMLItem item) 
  {
    // Codes are tested in this order, and the first code the item matches decides the name.
    if(item.instanceOfType(30))
      return "XMLITEM_STRING";
    else if(item.instanceOfType(13))
      return "XMLITEM_INT";
    else if (item.instanceOfType(16))
      return "XMLITEM_LONG";
    else if (item.instanceOfType(14))
      return "XMLITEM_INTEGER";
    else if(item.instanceOfType(18))
      return "XMLITEM_DECIMAL";
    else if(item.instanceOfType(19))
      return "XMLITEM_DOUBLE";
    else if(item.instanceOfType(21))
      return "XMLITEM_FLOAT";
    else if(item.instanceOfType(11))
      return "XMLITEM_BOOLEAN";
    else if(item.instanceOfType(17))
      return "XMLITEM_DATETIME";
    else if(item.instanceOfType(7))
      return "XMLITEM_XDT_DAYTIMEDURATION";
    else if(item.instanceOfType(9))
      return "XMLITEM_ANYURI";
    else if(item.instanceOfType(27))
      return "XMLITEM_HEXBINARY";
    else if(item.instanceOfType(10))
      return "XMLITEM_BASE64BINARY";
    else if(item.instanceOfType(8))
      return "XMLITEM_XDT_YEARMONTHDURATION";  
    else if(item.instanceOfType(99))
      return "XMLITEM_NODE";
    else if(item.instanceOfType(20))
      return "XMLITEM_DURATION"; 
    else
      return "-- UNKNOWN --";
  }
  /**
   * Converts a node Item to it's String format
   * @param nodeItem The node Item.
   * @return The Node item's string version.
   */
  public static String NodeItemToString(XMLItem nodeItem)
  {
    // 99 is the node type code
    if(nodeItem.instanceOfType(99))
    {
      // A non-node gets the message text back instead of null, so callers cannot detect failure by
      // a null check.
      XMLNode node = nodeItem.getNode();
      return xmlNodeToString(node);
    }
    else
    {
      XDSMessages.getInstance(null).warningErrorXMLSequenceType("Item is not a Node");
      return "Item is not a Node";
    }
  }
  
  /**
   * Converts an XMLItem to a String
   * @param item The xmlItem to convert to a String
   * @return The string version of the xmlItem, or null if the conversion fails
   */
  public static String xmlItemToString(XMLItem item) throws IllegalArgumentException
  {
    // Any exception during conversion is logged and null is returned. Types not listed fall back
    // to the lexical value.
    String retStr = null;
    try
    {
      // string, hexBinary, base64Binary, anyURI
      if (item.instanceOfType(30) ||
          item.instanceOfType(27) ||          
          item.instanceOfType(10) ||
          item.instanceOfType(9))
      {
        retStr = item.getString();
      }
       else if (item.instanceOfType(14)) // integer
      {
        if(item.intFormat())
          retStr = new Integer(item.getInt()).toString();
        else
          retStr = item.getDecimal().toBigInteger().toString();
      }
      else if(item.instanceOfType(11)) // boolean
      {
        retStr = new Boolean(item.getBoolean()).toString();
      }
      else if(item.instanceOfType(99)) // node
      {   
        // Node text is trimmed, unlike every other branch.
        retStr = NodeItemToString(item).trim();
      }
      else if(item.instanceOfType(18)) // decimal
      {
        if(item.intFormat())
          retStr = new Integer(item.getInt()).toString();
        else
          retStr = item.getDecimal().toString();
      }
      else if(item.instanceOfType(21)) // float
      {
        retStr = new Float(item.getFloat()).toString();
      }
      else if(item.instanceOfType(19)) // double
      {
        retStr = new Double(item.getDouble()).toString();
      }
      else if(item.instanceOfType(17)) // dateTime
      {
        // Date.toString uses the JVM default time zone and its own format, not the XML lexical
        // form.
        retStr = item.getCalendar().getTime().toString();
      }
      else if(item.instanceOfType(7) ||
          item.instanceOfType(8)) // dayTimeDuration, yearMonthDuration
      {
        retStr = item.getLexicalValue();
      
      }
      else
      {
        retStr = item.getLexicalValue();
     }
    }
    catch(Exception ex)
    {
        XDSMessages.getInstance(null).warningErrorXMLSequenceType(ex.getMessage());      
        
    }
    
    return retStr;
  }
  
  
  /**
   * Indents each nesting level by one tab. With lenient set, every write is flushed, so output
   * written before a later failure has already reached the writer. Any node other than an element
   * or text throws IOException and aborts the whole print.
   */
  private static final void printWithFormat(Node node, Writer wr, int n, boolean lenient) throws IOException 
  {
    switch (node.getNodeType()) 
    {
      case Node.ELEMENT_NODE: // Element
        wr.write(makeTabs(n) + "<" + node.getNodeName() +" ");
        if (lenient)
          wr.flush();
        NamedNodeMap attrs = node.getAttributes();
        Node attr = null;
        if (attrs != null) 
        {
          for (int i = 0; i < attrs.getLength(); i++) 
          {
            attr = attrs.item(i);
            wr.write(attr.getNodeName() + "=\"" + DOMUtils.cleanString(attr.getNodeValue()) + "\" ");
            if (lenient)
              wr.flush();
          }
        }
        wr.write(">\n");
        if (lenient)
          wr.flush();
        Node ch = node.getFirstChild();
        while (ch != null) 
        {
          printWithFormat(ch, wr, n + 1, lenient);
          if (lenient)
            wr.flush();
          ch = ch.getNextSibling();
        }
        wr.write(makeTabs(n) + "</" + node.getNodeName() + " >\n");
        if (lenient)
          wr.flush();
        break;
      case Node.TEXT_NODE: // Text
        // Text that is only whitespace is dropped, so indentation text between elements does not
        // add empty lines.
        String text = node.getNodeValue().trim();
        if (text.length() > 0)
          wr.write(makeTabs(n) + DOMUtils.cleanString(text) + "\n");
        if (lenient)
          wr.flush();
        break;
        default:
          throw new IOException("Cannot print this type of element");
    }
  }

  private static final String makeTabs(int n) {
    StringBuffer result = new StringBuffer("");
    for (int i = 0; i < n; i++)
      result.append("\t");
    return result.toString();
  }

/**
 * This methods takes an instance of the org.w3c.dom.Node interface  
 * and transforms that into the familiar XML Presentation that 
 * can be displayed in the UI in formatted text.
 * @param node An instance of the org.w3c.dom.Node interface
 * @return A <code>String</code> with the formatted XML representation
 */  
  
  public static String xmlNodeToString(Node node) throws IOException 
  {
    StringWriter str = new StringWriter();
    printWithFormat(node, str, 0, false);
    str.flush();
    // Trimming removes the final newline after the closing tag.
    return str.toString().trim();
  }

  
/**
 * This method converts an java.io.InputStream object and return a byte array.
 * @param stream An instance of the java.io.InputStream 
 * @return A byte array representing the stream
 * @exception IOException java.io.IOException
 */  
  public static byte[] getBytesFromStream(InputStream stream) throws IOException 
  {
    int bytes = 0;
    // Reads in 8192-byte chunks until end of stream. The stream is left open, so the caller still
    // has to close it.
    byte[] piece = new byte[8192];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    while ((bytes = stream.read(piece)) != -1) 
    {
      baos.write(piece, 0, bytes);
    }
    return baos.toByteArray();
  }

/**
 * This methods takes an instance of the org.w3c.dom.Node interface  
 * and transforms that into the familiar XML Presentation that 
 * can be displayed in the UI.
 * @param node An instance of the org.w3c.dom.Node interface
 * @param out A java.io.PrintWriter to send the transformed text to
 */  
 
  public static void printNode(Node node, PrintWriter out) 
  {

    // A document is printed as an XML declaration followed by its root element. Child nodes print
    // recursively. Node types other than document, element and text print nothing.
    if (node == null) 
    {
       return;
    }

    int type = node.getNodeType();
    switch (type) 
    {
      // print document
      case Node.DOCUMENT_NODE: 
      {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        printNode(((Document)node).getDocumentElement(), out);
        out.flush();
        break;
      }

      // print element with attributes
      case Node.ELEMENT_NODE: 
      {
        out.print('<');
        out.print(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        int len = attrs.getLength();
        for (int i = 0; i < len; i++) 
        {
          out.print(' ');
          out.print(attrs.item(i).getNodeName());
          out.print("=\"");
          out.print(DOMUtils.cleanString(attrs.item(i).getNodeValue()));
          out.print('"');
        }
        out.print('>');
        out.println();
        NodeList children = node.getChildNodes();
        if (children != null) 
        {
          len = children.getLength();
          for (int i = 0; i < len; i++) 
          {
            printNode(children.item(i), out);
          }
        }
        break;
      }

      // print text
      case Node.TEXT_NODE: 
      {
        out.print(DOMUtils.cleanString(node.getNodeValue()));
        break;
      }
    }

    // The closing tag comes after the switch, so it always follows every child.
    if (type == Node.ELEMENT_NODE) 
    {
      out.print("</");
      out.print(node.getNodeName());
      out.print('>');
      out.println();
    }

    out.flush();
  }

  /**
   * This methods takes an instance of the org.w3c.dom.Node interface
   * and transforms that into the familiar XML Presentation that 
   *    can be displayed in the UI.
   * @param node An instance of the org.w3c.dom.Node interface
   * @return A <code>String</code> with the XML representation
   */
  public static String printNodeToString(Node node) 
  {

    // Builds the same text as printNode, but a null node gives an empty string. The declaration is
    // not followed by a newline here.
    if (node == null) 
    {
       return "";
    }
    
    StringBuffer  buf = new StringBuffer();
    int type = node.getNodeType();
    switch (type) 
    {
      // print document
      case Node.DOCUMENT_NODE: 
      {
        buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
        buf.append(printNodeToString(((Document)node).getDocumentElement()));
        break;
      }

      // print element with attributes
      case Node.ELEMENT_NODE: 
      {
        buf.append( '<' );
        buf.append( node.getNodeName() );
        NamedNodeMap attrs = node.getAttributes();
        int len = attrs.getLength();
        for (int i = 0; i < len; i++) 
        {
          buf.append( ' ');
          buf.append( attrs.item( i ).getNodeName() );
          buf.append( "=\"" );
          buf.append( DOMUtils.cleanString(attrs.item( i ).getNodeValue()) );
          buf.append( '"' );
        }
        buf.append( '>' );
        buf.append( '\n' );
        NodeList children = node.getChildNodes();
        
        
        if (children != null) 
        {
          len = children.getLength();
          for (int i = 0; i < len; i++) 
          {
            buf.append(printNodeToString(children.item( i ) ) );
          }
        }
        break;
        
     }

      // print text
      case Node.TEXT_NODE: 
      {
       buf.append( DOMUtils.cleanString(node.getNodeValue()) );
       break;
      }

      default:
    }
    if (type == Node.ELEMENT_NODE) 
    {
      buf.append( "</" );
      buf.append( node.getNodeName() );
      buf.append( '>' );
      buf.append( '\n' );
    }
  return buf.toString();
  }
    
}

/*
 * Stand-in for the web-service runtime's WSDL writing helpers (oracle.j2ee.ws.wsdl.util).
 */
package oracle.j2ee.ws.wsdl.util;

import java.io.PrintWriter;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class XMLUtil {

    /** The attribute's value, or null when the element does not have it. */
    public static String getAttribute(Element el, String name) {
        return el.hasAttribute(name) ? el.getAttribute(name) : null;
    }

    public static void printAttribute(String name, String value, PrintWriter pw) {
        if (value != null)
            pw.print(" " + name + "=\"" + escape(value) + "\"");
    }

    /** The attribute with the prefix the definition gives its namespace. */
    public static void printQualifiedAttribute(QName name, String value, Definition def, PrintWriter pw) {
        String prefix = def == null ? null : def.getPrefix(name.getNamespaceURI());
        printAttribute(prefix == null || prefix.length() == 0 ? name.getLocalPart() : prefix + ":" + name.getLocalPart(),
                       value, pw);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}

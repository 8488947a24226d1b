/*
 * Stand-in for the web-service runtime's QName adapter (oracle.j2ee.ws.common.util): a SOAP Name
 * for a qualified name.
 */
package oracle.j2ee.ws.common.util;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;

/**
 * Presents a QName as a SAAJ Name by reading its parts.
 */
public class QNameAdapter implements Name {
    private QName qname;

    public QNameAdapter(String localName) {
        this(new QName(localName));
    }

    public QNameAdapter(QName qname) {
        this.qname = qname;
    }

    public String getLocalName() {
        return qname.getLocalPart();
    }

    public String getPrefix() {
        return qname.getPrefix();
    }

    public String getURI() {
        return qname.getNamespaceURI();
    }

    public String getQualifiedName() {
        return qname.getPrefix().length() == 0 ? qname.getLocalPart() : qname.getPrefix() + ":" + qname.getLocalPart();
    }
}

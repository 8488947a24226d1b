/*
 * Stand-in for the web-service runtime's WSDL constants (oracle.j2ee.ws.wsdl).
 */
package oracle.j2ee.ws.wsdl;

import javax.xml.namespace.QName;

public class Constants {
    public static final String NS_URI_WSDL = "http://schemas.xmlsoap.org/wsdl/";
    public static final QName Q_ATTR_REQUIRED = new QName(NS_URI_WSDL, "required");
}

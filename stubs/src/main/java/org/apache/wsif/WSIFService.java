/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): a WSDL service's ports.
 */
package org.apache.wsif;

import javax.xml.namespace.QName;

public interface WSIFService {

    WSIFPort getPort(String name) throws WSIFException;

    void mapType(QName xmlType, Class javaType) throws WSIFException;
}

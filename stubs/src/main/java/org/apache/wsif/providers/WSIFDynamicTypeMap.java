/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.providers): XML types mapped
 * to Java classes.
 */
package org.apache.wsif.providers;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class WSIFDynamicTypeMap {
    private Map map = new HashMap();

    public void mapType(QName xmlType, Class javaType) {
        map.put(xmlType, javaType);
    }
}

/*
 * Stand-in for the application server's managed-object base (oracle.oc4j.admin.management.mbeans):
 * holds the object name and the model MBean attribute and operation descriptions. The server name
 * is the system property oracle.oc4j.instance, "standalone" by default.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.Descriptor;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;

/**
 * Holds an object name string and the attribute and operation descriptions that ModelMBeanFactory
 * reads back; each add merges the given fields into the info's descriptor first, and the Locale
 * constructor ignores its argument.
 */
public class J2EEServerDependentObjectBase implements J2EEManagedObject {
    private String baseObjectName = null;
    private List attributes = new ArrayList();
    private List operations = new ArrayList();

    public J2EEServerDependentObjectBase() {
    }

    public J2EEServerDependentObjectBase(Locale locale) {
    }

    public void setBaseObjectName(String name) {
        baseObjectName = name;
    }

    public ObjectName getObjectName() throws Exception {
        return new ObjectName(baseObjectName);
    }

    public String getJ2eeServerName() {
        return System.getProperty("oracle.oc4j.instance", "standalone");
    }

    /** The names of the registered MBeans matching the pattern. */
    public ObjectName[] getObjectNameForPattern(String pattern) throws Exception {
        return (ObjectName[])Oc4jMBeanServerFactory.getMBeanServer().queryNames(new ObjectName(pattern), null)
            .toArray(new ObjectName[0]);
    }

    private static Descriptor describe(Descriptor d, Map fields) {
        for (Iterator it = fields.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry e = (Map.Entry)it.next();
            d.setField((String)e.getKey(), e.getValue());
        }
        return d;
    }

    public void addModelMBeanAttributeInfo(ModelMBeanAttributeInfo info, Map descriptorFields) {
        info.setDescriptor(describe(info.getDescriptor(), descriptorFields));
        attributes.add(info);
    }

    public void addModelMBeanOperationInfo(ModelMBeanOperationInfo info, Map descriptorFields) {
        info.setDescriptor(describe(info.getDescriptor(), descriptorFields));
        operations.add(info);
    }

    public List getModelMBeanAttributeInfos() {
        return attributes;
    }

    public List getModelMBeanOperationInfos() {
        return operations;
    }
}

/*
 * Stand-in for the application server's model MBean factory
 * (oracle.oc4j.admin.jmx.server.mbeans.model): a RequiredModelMBean over a managed object. The
 * attribute x is read through the object's getx() method and written through setx() where it has
 * one; the described operations call the object's methods of the same name.
 */
package oracle.oc4j.admin.jmx.server.mbeans.model;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.Descriptor;
import javax.management.modelmbean.ModelMBean;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanConstructorInfo;
import javax.management.modelmbean.ModelMBeanInfoSupport;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.modelmbean.RequiredModelMBean;

import oracle.oc4j.admin.management.mbeans.J2EEServerDependentObjectBase;

/**
 * Builds a RequiredModelMBean over a managed object: each described attribute gets
 * currencyTimeLimit -1 and getMethod and setMethod fields naming the object's first public getX
 * and setX found by name, which are also added as operations beside the object's own described
 * ones.
 */
public class ModelMBeanFactory {

    public static ModelMBean getModelMBean(J2EEServerDependentObjectBase obj) throws Exception {
        List ops = new ArrayList(obj.getModelMBeanOperationInfos());
        List attrs = new ArrayList();
        for (Iterator it = obj.getModelMBeanAttributeInfos().iterator(); it.hasNext(); ) {
            ModelMBeanAttributeInfo a = (ModelMBeanAttributeInfo)it.next();
            Descriptor d = a.getDescriptor();
            d.setField("currencyTimeLimit", "-1");
            Method getter = find(obj, "get" + a.getName());
            if (getter != null) {
                d.setField("getMethod", getter.getName());
                ops.add(new ModelMBeanOperationInfo(getter.getName(), getter));
            }
            Method setter = find(obj, "set" + a.getName());
            if (setter != null) {
                d.setField("setMethod", setter.getName());
                ops.add(new ModelMBeanOperationInfo(setter.getName(), setter));
            }
            a.setDescriptor(d);
            attrs.add(a);
        }
        ModelMBeanInfoSupport info = new ModelMBeanInfoSupport(obj.getClass().getName(), "",
            (ModelMBeanAttributeInfo[])attrs.toArray(new ModelMBeanAttributeInfo[0]), new ModelMBeanConstructorInfo[0],
            (ModelMBeanOperationInfo[])ops.toArray(new ModelMBeanOperationInfo[0]), new ModelMBeanNotificationInfo[0]);
        RequiredModelMBean mbean = new RequiredModelMBean(info);
        mbean.setManagedResource(obj, "ObjectReference");
        return mbean;
    }

    private static Method find(Object obj, String name) {
        Method[] m = obj.getClass().getMethods();
        for (int i = 0; i < m.length; i++)
            if (m[i].getName().equals(name))
                return m[i];
        return null;
    }
}

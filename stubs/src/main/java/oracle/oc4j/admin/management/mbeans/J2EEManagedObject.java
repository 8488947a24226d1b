/*
 * Stand-in for the application server's managed-object interface (oracle.oc4j.admin.management.mbeans).
 */
package oracle.oc4j.admin.management.mbeans;

import javax.management.ObjectName;

public interface J2EEManagedObject {

    ObjectName getObjectName() throws Exception;
}

package oracle.xds.management;

import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * Management interface of XDSConfig. Each listing operation reports lookup failures as
 * MBeanException.
 */
public interface XDSConfigMBean extends J2EEManagedObject
{

 String getDescription();


/**
 * Returns the Document Sources.
*/
public ObjectName[] getDocumentSources() throws MBeanException; 

/**
 * Returns the WSDL Sources.
*/
public ObjectName[] getWsdlSources() throws MBeanException;

/**
 * Returns the XDS Views Sources.
*/
public ObjectName[] getXdsViewSources() throws MBeanException; 


}

package oracle.xds.management;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * ConfigMBeanInterface for XDSViewSourceConfig
 * Extends XDSSourceConfigMBean
 * Additional Attributes
 *
 * repository - ADF view repository project name
 * queryName  - ADF view Row iterator or named query
 * wsdlVisibility - Should WSDL depict the element as a collection ?
 */
 
public interface XDSViewSourceConfigMBean extends J2EEManagedObject
{
    /**
     * ADF view repository project name
     */
    public String getrepository();

    /**
     * ADF view Row iterator or named query
     */
    public String getqueryName();

    /**
     * Should WSDL depict the element as a collection ?
     */
    public boolean getwsdlVisibility();
    
}

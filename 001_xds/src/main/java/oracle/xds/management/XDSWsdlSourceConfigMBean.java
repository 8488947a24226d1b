package oracle.xds.management;

import java.util.List;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * ConfigMBeanInterface for XDSWSDLSourceConfig
 * Extends XDSSourceConfigMBean
 * 
 * Additional Attributes
 * 
 * fetchSize       - row pre-fetch size
 * wsdlURL         - resolved wsdl location after catalog resolution
 * operation       - wsdl operation 
 * serviceName     - wsdl service name
 * serviceNamespace - wsdl service namespace
 * portTypeName    - wsdl porttype name
 * portTypeNamespace - wsdl porttype namespace
 * typeMaps         - wsdl typemaps for nested complextypes
 */
 
public interface XDSWsdlSourceConfigMBean extends J2EEManagedObject
{
    /**
     * Row fetch size
     */
    public int getfetchSize();
    
    /**
     * resolved wsdl location after catalog resolution
     */
    public String getwsdlURL();

    /**
     * wsdl operation
     */
    public String getoperation();

    /**
     * wsdl service namespace
     */
    public String getserviceNamespace();

    /**
     * wsdl service name
     */
    public String getserviceName();

    /**
     * wsdl service prefix
     */
    public String getservicePrefix();

    /**
     * wsdl porttype name
     */
    public String getportTypeName();
    
    /**
     * wsdl porttype namespace
     */
    public String getportTypeNamespace();
    
    /**
     * wsdl porttype prefix
     */
    public String getportTypePrefix();
    
    /**
     * list of typemaps for nested complexTypes if any
     */
    public List gettypeMaps();
}

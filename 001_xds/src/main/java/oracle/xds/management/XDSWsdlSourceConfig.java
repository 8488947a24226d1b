package oracle.xds.management;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.xml.namespace.QName;

import oracle.xds.config.QN;
import oracle.xds.config.SourceType;
import oracle.xds.config.WsdlSourceType;
import oracle.xds.config.XDSConfigConstants;
import oracle.xds.config.XqsConfig;

/**
 * ConfigBean implementation for XDSWSDLSource of an a XDSConfig
 * Extends XDSSourceConfig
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
 * typeMaps        - wsdl typemaps for nested complextypes
 */
 
public class XDSWsdlSourceConfig extends XDSSourceConfig 
          implements XDSWsdlSourceConfigMBean
{
    
    /**
     * Stays null when built by the Locale constructor. Every getter casts it to WsdlSourceType, so
     * they need a source of that subtype, and any other type fails with ClassCastException.
     */
    private SourceType m_srcType = null;

    /**
     * Constructor
     *
     * @param srcType SourcType object from XDSParser
     * @param appName J2EE parent application
     * @param location Position of XDSConfig inside J2EE application
     * @param config XDS configuration
     */    
    public XDSWsdlSourceConfig(SourceType srcType, String appName, int location,
                           XqsConfig config)
    {
        // This must run first because the object name set next uses the source name and namespace,
        // read back through the superclass getters.
        super(srcType, appName, location, config);
        m_srcType = srcType;

        // reset the MBean name
        setBaseObjectName(XDSConfig.constructObjectName("XDSWsdlSource", 
                                       getJ2eeServerName(),
                                       new QName(getsourceNamespace(), getsourceName()),
                                       appName));
        // Both constructors end here, so the wizard instance and the parsed instance register the
        // same attribute set.
        init();                                           
    }

    /**
     * Default constructor for XDSWSDLSource MBean used by Creation Wizard
     * 
     * @param locale Locale for this operation
     */
    public XDSWsdlSourceConfig(Locale locale) {
        super(locale);
        init();
    }

    /**
     * Localized jmx descriptions for attributes.
     */
    private void init()
    {
        // Properties for an attribute that, when changed, will require an OC4J restart befor it takes effect.
        Map ON_UPDATE_PERSISTENCE_PROPERTIES = new HashMap() ;
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("persistPolicy", 
                                             "OnUpdate");
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("requireRestart", 
                                             "oc4jRestart");

        // One map instance serves every attribute below. persistPolicy "Never" keeps changes to
        // these values from being persisted.
        Map NEVER_PERSISTENCE_PROPERTIES = new HashMap() ;
        NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", 
                                         "Never"); 

        // read-only jmx attributes
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("wsdlURL",
                                       "java.lang.String", 
                                       getLocalizedString("xdswsdlconfig_wsdlURL"), 
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES) ;
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("operation",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_operation"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serviceName",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_serviceName"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serviceNamespace",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_serviceNS"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("serviceLocation",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_serviceLocation"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("servicePrefix",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_servicePrefix"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("portTypeName",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_portTypeName"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("portTypeNamespace",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_portTypeNS"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("portTypeLocation",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_portTypeLocation"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("portTypePrefix",
                                       "java.lang.String",
                                       getLocalizedString("xdswsdlconfig_portTypePrefix"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("fetchSize",
                                       "java.lang.Integer",
                                       getLocalizedString("xdswsdlconfig_batchSize"),
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        // Declared as java.util.List to match gettypeMaps, which may return null rather than a
        // list.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("typeMaps",
                                       "java.util.List", 
                                       getLocalizedString("xdswsdlconfig_typeMaps"), 
                                       true, true, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    /**
     * getDescription implementation
     *
     * @return a simple descriptive name
     */
    public String getDescription() {
        return getLocalizedString("xdsconfig_wsdl_description");
    }

    /**
     * Row fetch size
     * @return row fetch size
     */
    public int getfetchSize() {
        return ((WsdlSourceType)m_srcType).getFetchSize();
    }

    /**
     * resolved wsdl location after catalog resolution
     * @return wsdl location
     */
    public String getwsdlURL() {
        return ((WsdlSourceType)m_srcType).getWsdlURL();
    }

    /**
     * wsdl operation
     * @return wsdl operation
     */
    public String getoperation() {
        return ((WsdlSourceType)m_srcType).getOperation();
    }

    /**
     * wsdl service namespace
     * @return wsdl service namespace
     */
    public String getserviceNamespace() {
        // The service element is optional. Without it, the name, namespace and prefix getters all
        // return null instead of an empty string.
        if (((WsdlSourceType)m_srcType).getService() == null)
          return null;
        // The namespace is not held on the QN itself. It is looked up from the QN prefix in the
        // inherited m_prefixes.
        return XDSConfigConstants.getNamespace(
                 ((WsdlSourceType)m_srcType).getService(), m_prefixes);
    }

    /**
     * wsdl service name
     * @return wsdl service name
     */
    public String getserviceName() {
        if (((WsdlSourceType)m_srcType).getService() == null)
          return null;
        // Trimmed so whitespace around the parsed value does not reach JMX clients. The prefix
        // getter below does the same.
        return ((WsdlSourceType)m_srcType).getService().getValue().trim();
    }

    /**
     * wsdl service prefix
     * @return wsdl service prefix
     */
    public String getservicePrefix() {
        if (((WsdlSourceType)m_srcType).getService() == null || ((WsdlSourceType)m_srcType).getService().getPrefix() == null)
          return null;
        return ((WsdlSourceType)m_srcType).getService().getPrefix().trim();
    }

    /**
     * wsdl porttype name
     * @return wsdl porttype name
     */
    public String getportTypeName() {
        // The port type is optional too. The three port type getters mirror the service getters
        // and return null when it is absent.
        QN pt = ((WsdlSourceType)m_srcType).getPortType();
        if (pt != null)
          return pt.getValue().trim();
        return null;
    }

    /**
     * wsdl porttype namespace
     * @return wsdl porttype namespace
     */
    public String getportTypeNamespace() {
        QN pt = ((WsdlSourceType)m_srcType).getPortType();
        // Resolved through m_prefixes the same way as the service namespace.
        if (pt != null)
          return XDSConfigConstants.getNamespace(pt, m_prefixes);
        return null;
    }

    /**
     * wsdl porttype prefix
     * @return wsdl porttype prefix
     */
    public String getportTypePrefix() {
        QN pt = ((WsdlSourceType)m_srcType).getPortType();
        if (pt != null && pt.getPrefix() != null)
          return pt.getPrefix().trim();
        return null;
    }

    /**
     * list of typemaps for nested complexTypes if any
     * @return List of typemaps for nested complextypes
     */
    public List gettypeMaps()
    {
        // Without a typeMap element this returns null, not an empty list, so callers must check
        // for null before iterating.
        if (((WsdlSourceType)m_srcType).getTypeMap() != null)
          return ((WsdlSourceType)m_srcType).getTypeMap().getMapping();
        return null;
    }
}

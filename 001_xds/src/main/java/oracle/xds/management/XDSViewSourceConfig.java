package oracle.xds.management;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.xml.namespace.QName;

import oracle.xds.config.SourceType;
import oracle.xds.config.XdsViewSourceType;
import oracle.xds.config.XqsConfig;

/**
 * ConfigBean implementation for XDSViewSourceConfig MBean
 * Extends XDSSourceConfig MBean
 * Specific to Views/Grants wizard support
 *
 * Additional Attributes
 *
 * repository - ADF view repository project name
 * queryName  - ADF view Row iterator or named query
 * wsdlVisibility - Should WSDL depict the element as a collection ?
 */

public class XDSViewSourceConfig extends XDSSourceConfig
            implements XDSViewSourceConfigMBean
{

    /**
     * Stays null when built by the Locale constructor. The getters cast it to XdsViewSourceType,
     * so they need a source of that subtype, and any other type fails with ClassCastException.
     */
    private SourceType m_srcType = null;

    /**
     * Constructor
     *
     * @param srcType SourceType bean from parser
     * @param appName J2EE parent appname
     * @param location XDS location within application
     * @param config XDS administration bean
     */
    public XDSViewSourceConfig(SourceType srcType, String appName, int location,
                                  XqsConfig config)
    {
        // This must run first because the object name set next is built from the source name and
        // namespace, read back through the superclass getters.
        super(srcType, appName, location, config);

        // keep myself if any additional info is needed from config
        m_srcType = srcType;

        // reset the MBean name
        setBaseObjectName(XDSConfig.constructObjectName("XDSViewSource",
                                                        getJ2eeServerName(),
                                                        new QName(getsourceNamespace(), getsourceName()),
                                                        appName));
        // Both constructors end here, so the wizard instance and the parsed instance describe the
        // same three extra attributes.
        init();
    }

    /**
     * Default Constructor used by Creation Wizard
     *
     * @param loc Locale for this configuration operation
     */
    public XDSViewSourceConfig(Locale loc)
    {
        super(loc);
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

        // One map instance serves all three attributes below. persistPolicy "Never" keeps changes
        // to these values from being persisted.
        Map NEVER_PERSISTENCE_PROPERTIES = new HashMap() ;
        NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", 
                                             "Never"); 

        // read-only jmx attributes
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("repository",
                                                               "java.lang.String",
                                                               getLocalizedString("xdsviewconfig_repository"),
                                                               true, true, false), NEVER_PERSISTENCE_PROPERTIES) ;
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("queryName",
                                                               "java.lang.String",
                                                               getLocalizedString("xdsviewconfig_queryName"),
                                                               true, true, false), NEVER_PERSISTENCE_PROPERTIES);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("wsdlVisibility",
                                                               "boolean",
                                                               getLocalizedString("xdsviewconfig_wsdlVisibility"),
                                                               true, true, false), NEVER_PERSISTENCE_PROPERTIES);
    }

    /**
     * getDescription() implementation
     *
     * @return returns descriptive name for this MBean
     */
    public String getDescription()
    {
        return getLocalizedString("xdsconfig_xdsview_description");
    }

    /**
     * ADF view repository project name
     *
     * @return repository name
     */
    public String getrepository()
    {
        // All three getters do the same cast and need a source read by the parser, not the null
        // left by the Locale constructor.
        return ((XdsViewSourceType)m_srcType).getRepository();
    }

    /**
     * ADF view Row iterator or named query
     *
     * @return name of ADF view query
     */
    public String getqueryName() {
        return ((XdsViewSourceType)m_srcType).getQueryName();
    }

    /**
     * Should WSDL depict the element as a collection ?
     *
     * @return true, if WSDL depicts element as a collection
     */
    public boolean getwsdlVisibility()
    {
        return ((XdsViewSourceType)m_srcType).isWSDLvisibility();
    }

}

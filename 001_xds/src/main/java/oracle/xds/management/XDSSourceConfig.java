/*
 * Presents one configured data source as a model MBean whose attributes report the source's
 * function name, caching settings, output element and error handling. The main constructor stores
 * the SourceType and the prefix bindings from the XqsConfig, builds an XDSSource object name from
 * the resolved function QName, and calls init, which registers each attribute with a localized
 * description. The get-prefixed methods read from the stored SourceType at call time, so later
 * changes to that object show through. Subclasses call this constructor and then register their
 * own name and attributes, using the protected getLocalizedString.
 */
package oracle.xds.management;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEServerDependentObjectBase;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.QN;
import oracle.xds.config.SourceType;
import oracle.xds.config.TypeQN;
import oracle.xds.config.XDSConfigConstants;
import oracle.xds.config.XqsConfig;

public class XDSSourceConfig extends J2EEServerDependentObjectBase implements XDSSourceConfigMBean
{

 /**
  * Read by every getter; null after the Locale-only constructor.
  */
 private SourceType m_srcType = null;
 /**
  * Prefix bindings from the configuration, passed with a QName to XDSConfigConstants when a
  * namespace is resolved.
  */
 protected BindPrefixType m_prefixes = null;
 private int  m_location;
 private XqsConfig m_xdsConfig = null;
 /**
  * Stays null unless the Locale constructor sets it, in which case getLocalizedString uses the
  * default locale.
  */
 Locale locale = null;
          
    /**
     * Class logger tied to the XDS message bundle; here it writes only a fine-level trace of the
     * function name.
     */
    static private Logger logger =   Logger.getLogger(XDSSourceConfig.class.getName(), "oracle.xds.resources.XDSMessageBundle");

   public XDSSourceConfig(SourceType   srcType,
                          String       appName,
                          int location, XqsConfig config){
    super();
    m_srcType = srcType;
    // Must be set before the object name is built, since makeQName receives these bindings along
    // with the function name.
    m_prefixes = config.getBindPrefix();
    m_location = location;
    m_xdsConfig = config;
    QN qn = srcType.getFunctionName();
    // The trace shows the namespace, or the prefix when no namespace is set.
    String ns = qn.getNamespace()==null?qn.getPrefix():qn.getNamespace();
    logger.fine(" [XDSSourceConfig] - function name ="+(qn==null?"null":ns+":"+qn.getValue()));
    // Example: a function resolving to namespace 'ns:x' and local name 'f', in application 'shop'
    // on server 'srv', gives
    // ':j2eeType=XDSSource,J2EEServer=srv,name={nsx}f,J2EEApplication=shop'.
    setBaseObjectName(XDSConfig.constructObjectName("XDSSource", getJ2eeServerName(), XDSConfigConstants.makeQName(srcType.getFunctionName(), m_prefixes), appName));
    init();
    
  }

   /**
    * Description-only form: only the locale and the attribute descriptors are set up, while
    * m_srcType and m_prefixes stay null.
    */
   public XDSSourceConfig(Locale loc)
   {
     super(loc);
     locale = loc;
     init();
   }

  /**
   * Registers fifteen attributes in a fixed order, each typed as its getter's return type and
   * stored with the persistPolicy Never descriptor map.
   */
  private void init()
    {

        Map ON_UPDATE_PERSISTENCE_PROPERTIES = new HashMap();
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("persistPolicy", "OnUpdate");
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("requireRestart", "oc4jRestart");
        Map NEVER_PERSISTENCE_PROPERTIES  = new HashMap();
        NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", "Never");
        ModelMBeanAttributeInfo attr = null;

        attr = new ModelMBeanAttributeInfo("sourceName","java.lang.String", getLocalizedString("xdssourceconfig_sourceName"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);


        attr = new ModelMBeanAttributeInfo("sourceNamespace","java.lang.String", getLocalizedString("xdssourceconfig_sourceNamespace"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);


        attr = new ModelMBeanAttributeInfo("sourcePrefix","java.lang.String", getLocalizedString("xdssourceconfig_sourcePrefix"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);


        // Declared as primitive boolean to match the getters; the final false flag marks them as
        // not using is-style getters.
        attr = new ModelMBeanAttributeInfo("useSpool","boolean", getLocalizedString("xdssourceconfig_useSpool"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);


        attr = new ModelMBeanAttributeInfo("useDiskCache","boolean", getLocalizedString("xdssourceconfig_useDiskCache"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("isCached","boolean", getLocalizedString("xdssourceconfig_isCached"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("largeData","boolean", getLocalizedString("xdssourceconfig_largeData"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        // Declared as a primitive int, so the getter reports an absent setting as 0.
        attr = new ModelMBeanAttributeInfo("timeToLive","int", getLocalizedString("xdssourceconfig_timeToLive"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("outputSchemaNamespace","java.lang.String", getLocalizedString("xdssourceconfig_outputSchemaNamespace"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("outputSchemaLocation","java.lang.String", getLocalizedString("xdssourceconfig_outputSchemaLocation"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("outputSchemaPrefix","java.lang.String", getLocalizedString("xdssourceconfig_outputSchemaPrefix"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("outputSchemaTypename","java.lang.String", getLocalizedString("xdssourceconfig_outputSchemaTypename"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("outputElementname","java.lang.String", getLocalizedString("xdssourceconfig_outputElementname"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("onError","java.lang.String", getLocalizedString("xdssourceconfig_onError"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("errorMessage","java.lang.String", getLocalizedString("xdssourceconfig_errorMessage"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);


    }
 
  public String getDescription()
   {
      return  getLocalizedString("xdssourceconfig_description");
   }

   /**
    * Loads the bundle on each call; an unknown key throws MissingResourceException.
    */
   protected String getLocalizedString(String key) {
        return ResourceBundle.getBundle("oracle.xds.management.JMXMessageBundle", (locale==null?Locale.getDefault():locale)).getString(key);
   }


   public String getsourceName()
   {
      // The function name's local part with surrounding whitespace trimmed.
      return m_srcType.getFunctionName().getValue().trim();
   }


   public String getsourceNamespace()
   {
      // Resolved by XDSConfigConstants from the function name and the stored prefix bindings.
      return XDSConfigConstants.getNamespace(m_srcType.getFunctionName(), m_prefixes);
      
   }

   public String getsourcePrefix()
   {
      return m_srcType.getFunctionName().getPrefix();
   }


   public boolean getuseSpool()
   {
      // Either level of the cache settings may be absent, and then spooling is reported as off;
      // getuseDiskCache applies the same rule.
      if((m_srcType.getCacheProperties() == null)||
          (m_srcType.getCacheProperties().getInMemory() == null))
              return false;
      return m_srcType.getCacheProperties().getInMemory().isUseSpool();

   }

    public boolean getuseDiskCache()
    {
      if((m_srcType.getCacheProperties() == null)||
          (m_srcType.getCacheProperties().getInMemory() == null))
              return false;
      return m_srcType.getCacheProperties().getInMemory().isUseDiskCache();
    
    }  

    public boolean getisCached()
    {
       return m_srcType.isIsCached();
    }

    public boolean getlargeData()
    {
      return m_srcType.isLargeData();
    
    }

    public int gettimeToLive()
    {
        // Missing cache settings or a missing time to live give 0; otherwise the stored number is
        // converted with intValue.
        if((m_srcType.getCacheProperties() == null)||(m_srcType.getCacheProperties().getTimeToLive() == null))
                return 0;
        return m_srcType.getCacheProperties().getTimeToLive().intValue();
    
    }

    public String getoutputSchemaNamespace()
    {
        // A missing output element gives null here and in every other output getter.
        TypeQN qn = m_srcType.getOutputElement();
        if(qn != null)
            return XDSConfigConstants.getNamespace(qn, m_prefixes);
        else
            return null;

    }  

    public String getoutputSchemaLocation()
    {
        String str =null;
        if(m_srcType.getOutputElement() != null)
            str = m_srcType.getOutputElement().getLocation();

       // Trimmed only when present, so null passes through unchanged.
       return (str!=null?str.trim():null);

    }

    public String getoutputSchemaPrefix()
    {
        String str = null;
       if(m_srcType.getOutputElement() != null)
            str = m_srcType.getOutputElement().getPrefix();

       return (str!=null?str.trim():null);
    
    }

    public String getoutputSchemaTypename()
    {
        TypeQN qn = m_srcType.getOutputElement();
        if(qn != null)
            return qn.getType().trim();
        else
            return null;    
    
    }

    public String getoutputElementname()
    {
         TypeQN qn = m_srcType.getOutputElement();
        if(qn != null)
            return qn.getValue().trim();
        else
            return null;   
    }  

     /**
      * onError and errorMessage follow the same rule: the trimmed text, or null when unset.
      */
     public String getonError()
     {
        String str = m_srcType.getOnError();
        return (str!=null?str.trim():null);

      }

     public String geterrorMessage()
     {
         String str = m_srcType.getErrorMessage();
        return (str!=null?str.trim():null);

      }
      
}

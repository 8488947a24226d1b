/*
 * Exposes an application's data-source configuration as a model MBean with three read-only
 * operations, each listing the registered source MBeans of one kind. The main constructor first
 * sets the base object name, built by constructObjectName from the type, server and application,
 * and then init registers the operation descriptors with localized descriptions. Each list
 * operation calls constructObjectName again with a null function name, which yields a wildcard
 * pattern, and asks the base class for the matching names. constructObjectName is static and
 * protected so the per-source classes build their names with the same layout.
 */
package oracle.xds.management;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.xml.namespace.QName;

import oracle.oc4j.admin.management.mbeans.J2EEServerDependentObjectBase;
import oracle.xds.config.XqsConfig;
import oracle.xds.resources.XDSMessages;

public class XDSConfig extends J2EEServerDependentObjectBase implements XDSConfigMBean
{
   /**
    * Serves as the j2eeType value and, wrapped in a QName without a namespace, as the name value,
    * giving name=XDSConfig.
    */
   private static final String J2EETYPE  = "XDSConfig";
   private XqsConfig m_xdsConfig = null; 
   private String m_appName = null;
   private int m_location;
   private List m_srcList= null;
   /**
    * Stays null in the four-argument constructor, so descriptions then use the default locale.
    */
   Locale locale = null;

   public XDSConfig(String appName, XqsConfig xdsConfig, int location, List srcList) throws Exception {
        super();
        // Example: application 'shop' on server 'srv' gives
        // ':j2eeType=XDSConfig,J2EEServer=srv,name=XDSConfig,J2EEApplication=shop'.
        setBaseObjectName(
                constructObjectName(J2EETYPE, getJ2eeServerName(), new QName(J2EETYPE), appName));

        m_xdsConfig = xdsConfig;
        m_appName = appName;
        m_location = location;
        m_srcList = srcList;
        init();
    }
    
    public XDSConfig(Locale loc)
    {
      super(loc);
      locale = loc;
      init();
    }

    private void init()
    {

        Map ON_UPDATE_PERSISTENCE_PROPERTIES = new HashMap();
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("persistPolicy", "OnUpdate");
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("requireRestart", "oc4jRestart");
        Map NEVER_PERSISTENCE_PROPERTIES  = new HashMap();
        NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", "Never");
        MBeanParameterInfo [] params= new MBeanParameterInfo[0];
        // The operations only read.
        ModelMBeanOperationInfo o1 = new ModelMBeanOperationInfo("getDocumentSources", getLocalizedString("xdsconfig_getDocumentSources"),params, "[Ljavax.management.ObjectName;", MBeanOperationInfo.INFO);
        addModelMBeanOperationInfo(o1, NEVER_PERSISTENCE_PROPERTIES);

        o1 = new ModelMBeanOperationInfo("getWsdlSources", getLocalizedString("xdsconfig_getWsdlSources"), params, "[Ljavax.management.ObjectName;", MBeanOperationInfo.INFO);
        addModelMBeanOperationInfo(o1, NEVER_PERSISTENCE_PROPERTIES);


        o1 = new ModelMBeanOperationInfo("getXdsViewSources", getLocalizedString("xdsconfig_getXdsViewSources"), params, "[Ljavax.management.ObjectName;", MBeanOperationInfo.INFO);
        addModelMBeanOperationInfo(o1, NEVER_PERSISTENCE_PROPERTIES);


    }

     /**
      * Loads the bundle on every call; getString throws MissingResourceException for an unknown
      * key.
      */
     private String getLocalizedString(String key) {
        return ResourceBundle.getBundle("oracle.xds.management.JMXMessageBundle", (locale==null?Locale.getDefault():locale)).getString(key);
   } 

   
    public String getDescription()
   { 
      return  getLocalizedString("xdsconfig_description");
   }

   
    /**
     * Any failure while building the pattern or querying is logged as a warning and rethrown
     * wrapped in MBeanException, the only checked exception the interface declares.
     */
    public ObjectName[] getDocumentSources() throws MBeanException
   {
      try {
           return getObjectNameForPattern(constructObjectName("XDSDocumentSource", getJ2eeServerName(), null, m_appName));
     }catch(Exception e){
            XDSMessages.getInstance(locale).warningErrorGetDocumentSource(e.toString(),"?");
            throw new MBeanException(e);
      }
   }

   public ObjectName[] getWsdlSources() throws MBeanException
   {
     try {
         return getObjectNameForPattern(constructObjectName("XDSWsdlSource", getJ2eeServerName(), null, m_appName));
     }catch(Exception e){
            XDSMessages.getInstance(locale).warningErrorGetWsdlSource(e.toString());
            throw new MBeanException(e);
      }
   }

  
   public ObjectName[] getXdsViewSources() throws MBeanException
   {

    try {
         return getObjectNameForPattern(constructObjectName("XDSViewSource", getJ2eeServerName(), null, m_appName));
     }catch(Exception e){
            XDSMessages.getInstance(locale).warningErrorGetXdsViewSource(e.toString());
            throw new MBeanException(e);
      }
    
   }

   /**
    * Builds a key list that begins with ':', leaving the domain part empty; the server and
    * application keys are left out when their values are null or empty.
    */
   protected static String constructObjectName(String j2eeType, String j2eeServer,  QName functionQN, String appName) {
        StringBuffer returnStr = new StringBuffer(":");

        returnStr.append("j2eeType=" + j2eeType);
        returnStr.append(",");
	if ((j2eeServer!=null) && (!j2eeServer.equals(""))) {
		returnStr.append("J2EEServer=" + j2eeServer);
		returnStr.append(",");
	}
        String functionName = "";
	if (functionQN != null) {
		// QName.toString gives '{namespace}local', or just the local part when there is no
		// namespace, and then colons are stripped; namespace 'ns:x' with local part 'f' yields
		// name={nsx}f.
		functionName = functionQN.toString().replaceAll(":", "");
		returnStr.append("name=" + functionName);
		returnStr.append(",");
	} else {
		// Without a function name the '*' makes the string a pattern, such as
		// ':j2eeType=XDSWsdlSource,J2EEServer=srv,*,J2EEApplication=shop'.
		returnStr.append ("*,");
	}
	if ((appName!=null) && (!appName.equals("")))
		returnStr.append("J2EEApplication=" + appName);
	
        return returnStr.toString();
    }

}

/*
 * Specializes the source MBean for document sources: on top of the common attributes registered by
 * the superclass, it registers five more and answers them from the DocumentSourceType it holds.
 * The main constructor lets the superclass set an XDSSource name and register its attributes. It
 * then replaces that name with an XDSDocumentSource one, built from the superclass's resolved
 * namespace and source name, and registers its own attributes. The getters cast the stored source
 * to DocumentSourceType, so the SourceType passed in must be of that kind.
 */
package oracle.xds.management;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.xml.namespace.QName;

import oracle.xds.config.DocumentSourceType;
import oracle.xds.config.SourceType;
import oracle.xds.config.XqsConfig;

public class XDSDocumentSourceConfig extends XDSSourceConfig implements XDSDocumentSourceConfigMBean
{

   /**
    * Kept apart from the superclass field of the same name, which is private there; both hold the
    * same SourceType.
    */
   private SourceType m_srcType = null;

   public XDSDocumentSourceConfig(SourceType   srcType,
                                  String       appName,
                                  int location, XqsConfig config){
    super(srcType, appName, location, config);
    m_srcType = srcType;
    // Relies on the superclass constructor having run, since getsourceNamespace and getsourceName
    // read its source and prefix bindings.
    setBaseObjectName(XDSConfig.constructObjectName("XDSDocumentSource", getJ2eeServerName(), new QName(getsourceNamespace(), getsourceName()), appName));
    init();
  }

   /**
    * The superclass keeps the locale for description lookups; m_srcType stays null here.
    */
   public XDSDocumentSourceConfig(Locale loc)
   {
     super(loc);
     init();
   }

  private void init()
    {

        Map ON_UPDATE_PERSISTENCE_PROPERTIES = new HashMap();
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("persistPolicy", "OnUpdate");
        ON_UPDATE_PERSISTENCE_PROPERTIES.put("requireRestart", "oc4jRestart");
        Map NEVER_PERSISTENCE_PROPERTIES  = new HashMap();
        NEVER_PERSISTENCE_PROPERTIES.put("persistPolicy", "Never");
        ModelMBeanAttributeInfo attr = null;

        // Each attribute name matches a getter suffix below, such as target and gettarget.
        attr = new ModelMBeanAttributeInfo("target","java.lang.String", getLocalizedString("xdsdocumentconfig_target"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("xmlTranslateMethod","java.lang.String", getLocalizedString("xdsdocumentconfig_xmlTranslateMethod"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);
        
        attr = new ModelMBeanAttributeInfo("xmlTranslateSchemaFile","java.lang.String", getLocalizedString("xdsdocumentconfig_xmlTranslateSchemaFile"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("xmlTranslateTargetNS","java.lang.String", getLocalizedString("xdsdocumentconfig_xmlTranslateTargetNS"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);

        attr = new ModelMBeanAttributeInfo("xmlTranslateRootName","java.lang.String", getLocalizedString("xdsdocumentconfig_xmlTranslateRootName"),true,true,false);
        addModelMBeanAttributeInfo(attr, NEVER_PERSISTENCE_PROPERTIES);
  
    }
 
  /** {@inheritDoc}. */
  public String getDescription()
   {
      return  getLocalizedString("xdsconfig_document_description");
   }

      /** {@inheritDoc}. */
   public String gettarget()
   { 
      // The target attribute reports the source's document URL.
      return ((DocumentSourceType)m_srcType).getDocumentURL();
   }

   /** {@inheritDoc}. */
   public String getxmlTranslateMethod()
   {
      // Without an XML translate section, every translate getter returns null.
      if(((DocumentSourceType)m_srcType).getXMLTranslate() == null)
         return null;

      return ((DocumentSourceType)m_srcType).getXMLTranslate().getMethod();
   }

   /** {@inheritDoc}. */
   public String getxmlTranslateSchemaFile()
   {
      if(((DocumentSourceType)m_srcType).getXMLTranslate() == null)
         return null;

      return ((DocumentSourceType)m_srcType).getXMLTranslate().getSchemaFile();
   }

   /** {@inheritDoc}. */
   public String getxmlTranslateTargetNS()
   {
      if(((DocumentSourceType)m_srcType).getXMLTranslate() == null)
         return null;

      return ((DocumentSourceType)m_srcType).getXMLTranslate().getTargetNS();
   }

   /** {@inheritDoc}. */
   public String getxmlTranslateRootName()
   {
      if(((DocumentSourceType)m_srcType).getXMLTranslate() == null)
         return null;

      return ((DocumentSourceType)m_srcType).getXMLTranslate().getRootName();
   }
}

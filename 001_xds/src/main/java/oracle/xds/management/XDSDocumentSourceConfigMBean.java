package oracle.xds.management;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * Each getter is named "get" plus the attribute name registered in XDSDocumentSourceConfig.init,
 * keeping that name's lowercase first letter.
 */
public interface XDSDocumentSourceConfigMBean extends J2EEManagedObject
{

   /**
   * Returns the target value. 
   * @return target value 
   */ 
   public String gettarget();

   /**
   * Returns the xmlTranslateMethod value. 
   * @return xmlTranslateMethod value 
   */ 
   public String getxmlTranslateMethod();

   /**
   * Returns the xmlTranslateSchemaFile value. 
   * @return xmlTranslateSchemaFile value 
   */ 
   public String getxmlTranslateSchemaFile();

   /**
   * Returns the xmlTranslateTargetNS value. 
   * @return xmlTranslateTargetNS value 
   */ 
   public String getxmlTranslateTargetNS();

   /**
   * Returns the xmlTranslateRootName  value. 
   * @return xmlTranslateRootName value 
   */ 
   public String getxmlTranslateRootName();


}

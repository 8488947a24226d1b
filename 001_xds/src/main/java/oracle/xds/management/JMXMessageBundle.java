/*
 * Supplies the English description strings that the management classes attach to their MBeans,
 * attributes and operations, as a list-based resource bundle. The configuration classes load it by
 * its fully qualified class name through ResourceBundle.getBundle, with the caller's locale or the
 * default, and then fetch single entries by key. getContents hands the static table to the
 * ResourceBundle machinery, which builds its key lookup from it. Keys are grouped by prefix after
 * the MBean kind they describe: xdsconfig_ for the overall MBean, xdssourceconfig_ for attributes
 * common to every source, and xdsdocumentconfig_, xdswsdlconfig_ and xdsviewconfig_ for the
 * type-specific ones.
 */
package oracle.xds.management;

import java.util.ListResourceBundle;

/**
 * Declared final, so no subclass can replace the table; a translation would be a sibling class
 * whose name adds a locale suffix, which the standard bundle lookup tries before falling back to
 * this base.
 */
public final class JMXMessageBundle extends ListResourceBundle 
 {
   /**
    * Returns the shared static array itself, not a copy; ListResourceBundle reads it to build its
    * lookup, so every row must keep a String key first and a non-null value second.
    */
   public Object[][] getContents() {
      return messages_;
   }

   /**
    * Each row pairs a lookup key with its text; a key requested by getLocalizedString but absent
    * here makes ResourceBundle.getString throw MissingResourceException, which the MBean init
    * methods do not catch.
    */
   private static final Object[][] messages_ = {
     // LOCALIZE THIS

      { "xdsconfig_description", "The overall configuration MBean for XDS" },
      { "xdssourceconfig_description", "The super class of document, wsdl and xdsview source configuration MBean for XDS" },
      { "xdsconfig_document_description", "The configuration MBean  for the document data source type. " },
      { "xdsconfig_wsdl_description", "The  configuration MBean for the WSDL data source type." },
      { "xdsconfig_xdsview_description", "The   configuration MBean for the XDS view  data source type. " }, 
      { "xdsconfig_getDocumentSources", "Get all the  MBeans for the document data source type. " },
      { "xdsconfig_getWsdlSources", "Get all the  MBeans for the WSDL data source type.  " },
      { "xdsconfig_getXdsViewSources", "Get all the   MBeans for the XDS view data source type. " },
      { "xdsconfig_newSourceName", " Name of the data source  to be added " },
      { "xdsconfig_addSource", "Add a new  data source" },
      { "xdsconfig_remove_sourceName"," Name of the data source to be removed.  " },
      { "xdsconfig_remove_namespace", " Namespace of the data source to be removed.  "},
      { "xdsconfig_removeDocumentSource", "Remove an existing data  source of document type " },
      { "xdsconfig_removeWsdlSource", "Remove an existing data source  of WDSL type " },
      { "xdsconfig_removeXdsViewSource", "Remove an existing data  source  of XDS view type "},
       
     { "xdssourceconfig_sourceName", "The name of the data source "},
     { "xdssourceconfig_sourceNamespace", "Namespace for the XDS function "},
     { "xdssourceconfig_sourcePrefix", "Prefix for the XDS function "},
     { "xdssourceconfig_sourceLocation", "Location for the XDS function "},
     { "xdssourceconfig_outputElementname", "Output element name for the XDS funcation" },
     { "xdssourceconfig_onError", "The choice when there is an error" },
     { "xdssourceconfig_errorMessage", "Error message" },
     { "xdssourceconfig_useSpool", "If  true, enable cache to spool to disk "},
     { "xdssourceconfig_useDiskCache", "If  true, cache to disk" },
     { "xdssourceconfig_isCached", "If  true, enable caching "},
     { "xdssourceconfig_largeData", "If  true, enable large data handling optimization " },
     { "xdssourceconfig_timeToLive"," The time the data will remain in the cache" },
     { "xdssourceconfig_outputSchemaNamespace", "The output schema's  namespace"},
     { "xdssourceconfig_outputSchemaLocation", "The  location of the output schema"},
     { "xdssourceconfig_outputSchemaTypename", "The output schema typename"},
     { "xdssourceconfig_outputSchemaPrefix", "The output schema prefix" },

     { "xdsdocumentconfig_target", "The target name" },
     { "xdsdocumentconfig_xmlTranslateMethod", " XML Translator to use " },
     { "xdsdocumentconfig_xmlTranslateRootName", " XML Translator root name " },
     { "xdsdocumentconfig_xmlTranslateTargetNS", " XML Translator target namespace" },
     { "xdsdocumentconfig_xmlTranslateSchemaFile", " XML Translator schema file" },
     

     { "xdswsdlconfig_batchSize", "The  batchsize" },
     { "xdswsdlconfig_typeMaps", "The type maps"},
     { "xdswsdlconfig_wsdlURL","The  URL  to the WDSL data source " },
     { "xdswsdlconfig_operation","The  Web Service operation name to invoke " },
     { "xdswsdlconfig_serviceName", "The  name of the Web Service" },
     { "xdswsdlconfig_serviceNS","The  namespace of the Web Service" },
     { "xdswsdlconfig_serviceLocation", "The  location of the Web Service"},
     { "xdswsdlconfig_servicePrefix", "The  prefix of the service "},
     { "xdswsdlconfig_portTypeName","The port of the WDSL data source" },
     { "xdswsdlconfig_portTypeNS","The port namespace of the WDSL data source" },
     { "xdswsdlconfig_portTypeLocation","The port location of the WDSL data source" },
     { "xdswsdlconfig_portTypePrefix","The port prefix of the WDSL data source" },
     { "xdswsdlandviewconfig_inputParameters", "The input parameters of the web services, name, type, position  " },
     { "xdswsdlconfig_typeMaps", "The type map list"},

     { "xdsviewconfig_repository", "The respository for XDS view files" },
      { "xdsviewconfig_xmlTranslate", "The xml translate" },
      { "xdsviewconfig_queryName", "The name of the XDS view file" },
     { "xdsviewconfig_wsdlVisibility","If true, this XDS view will be exposed as a web service" }, 

   
  };


}

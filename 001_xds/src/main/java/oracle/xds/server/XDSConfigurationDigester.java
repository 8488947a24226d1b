/*
 * Turns an XDS configuration XML into XDS functions grouped by namespace, and can write a
 * configuration back. parse unmarshals the stream with JAXB into an XqsConfig; digest then walks
 * its sources, builds one function per source through buildFunctionFromSource, wraps cached
 * sources in CacheFunction and files each result under its namespace. persist marshals an
 * XqsConfig with the same JAXB package and class loader.
 */
package oracle.xds.server;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import oracle.xds.config.BindPrefixType;
import oracle.xds.config.DocumentSourceType;
import oracle.xds.config.ObjectFactory;
import oracle.xds.config.SourceType;
import oracle.xds.config.WsdlSourceType;
import oracle.xds.config.XdsSourcesType;
import oracle.xds.config.XdsViewSourceType;
import oracle.xds.config.XqsConfig;
import oracle.xds.function.XDSFunction;
import oracle.xds.function.cache.CacheFunction;
import oracle.xds.function.document.DocumentFunction;
import oracle.xds.function.document.ParameterizedDocumentFunction;
import oracle.xds.function.wsdl.WSDLFunction;
import oracle.xds.function.xdsview.XDSViewFunction;
import oracle.xds.resources.XDSMessages;

public class XDSConfigurationDigester {
  private static final String XDS_CONFIG_JAXB_PKG = "oracle.xds.config";

  public XDSConfigurationDigester() {
  }

  public static XqsConfig parse(InputStream config) throws Exception {
    XqsConfig xdsConfig = null;

    try
    {
        // Use the class loader of the generated JAXB classes rather than the context class loader.
        ClassLoader c = ObjectFactory.class.getClassLoader();
        // An unresolvable ObjectFactory throws ClassNotFoundException here, which is not a
        // JAXBException and so leaves parse without the warning.
        c.loadClass("oracle.xds.config.ObjectFactory");

        JAXBContext jaxbContext = JAXBContext.newInstance(XDS_CONFIG_JAXB_PKG, c);
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // A root element other than XqsConfig fails this cast with a ClassCastException, which is
        // also not logged.
        xdsConfig = (XqsConfig)unmarshaller.unmarshal(config);
    }
    catch( JAXBException ex )
    {
      XDSMessages.getInstance(null).warningErrorParsingConfig(ex.getMessage());
      // JAXB failures are logged and then rethrown, so callers such as digest still see the
      // exception.
      throw ex;
    }

    return xdsConfig;
  }

  /**
   * The method does not close os; marshalling errors are logged and rethrown.
   */
  public static void persist(OutputStream os, XqsConfig xdsConfig) throws Exception {
    try
    {
        // Use the class loader of the generated JAXB classes rather than the context class loader.
        ClassLoader c = ObjectFactory.class.getClassLoader();
        c.loadClass("oracle.xds.config.ObjectFactory");

        JAXBContext jaxbContext = JAXBContext.newInstance(XDS_CONFIG_JAXB_PKG, c);
      Marshaller marshaller=jaxbContext.createMarshaller();
      marshaller.marshal(xdsConfig, os);
    }
    catch( JAXBException ex )
    {
      XDSMessages.getInstance(null).warningErrorPersistingConfig(ex.getMessage());
      throw ex;
    }
  }

  /* Builds XDS functions from the configured sources, grouped by namespace */
  public static Map digest(
      InputStream config,
      int repositoryLocation) throws Exception {
    XqsConfig xdsConfig = parse(config);
    
    // A null result is reported as a parse error and aborts with a bare Exception.
    if (xdsConfig==null) {
      XDSMessages.getInstance(null).warningErrorParsingConfig("NULL");
      throw new Exception();
    }

    Map libs=new HashMap();

    XdsSourcesType sources = xdsConfig.getXqsSources();
    BindPrefixType bindPrefs = xdsConfig.getBindPrefix();
   
    // Sources are taken in document order; a null or empty list yields an empty map.
    List srcList = sources.getWsdlSourceOrXqsviewSourceOrDocumentSource();
      
    if(srcList!=null) {
      if( srcList.size() > 0 )
      {
        Iterator srcs = srcList.iterator();
        while(srcs.hasNext()) {
          SourceType srcType=(SourceType)srcs.next();
          try {
            XDSFunction f=buildFunctionFromSource(srcType, bindPrefs, repositoryLocation);
           
            // A cached source is wrapped, so the map holds the CacheFunction, and the namespace
            // read below comes from the wrapper.
            if(srcType.isIsCached()) {
              f=new CacheFunction(f, srcType, bindPrefs);
            }
           
            String ns=f.getNamespace();
            List nsList=(List)libs.get(ns);
          
            if(nsList==null) {
              nsList=new LinkedList();
              libs.put(ns, nsList);
            }
            // Result shape: e.g. two sources in namespace urn:a give {urn:a=[f1, f2]}, in config
            // order.
            nsList.add(f);
          }
          catch(Exception ex) {
            // A source that fails to build is logged with its trimmed function name, or null if it
            // has none, and is skipped, so the remaining sources still load.
            XDSMessages.getInstance(null).warningErrorCreatingDataSource(
              srcType.getFunctionName() == null ? null : srcType.getFunctionName().getValue().trim(), ex.getMessage()
            );
          }
        } // while
      } // if 
    } // if

    return libs;
  }
 
  private static XDSFunction buildFunctionFromSource(SourceType srcType,
                                                     BindPrefixType bindPrefs,
                                                     int repositoryLocation)
                                              throws Exception {
    XDSFunction function = null;

    if( srcType instanceof DocumentSourceType )
    {
      DocumentSourceType ft = (DocumentSourceType) srcType;

      // Only a null or empty document URL selects the parameterized variant.
      if( ft.getDocumentURL() != null && !"".equals(ft.getDocumentURL()) )
      {
        function = new DocumentFunction(ft, bindPrefs);
      } else {
        function = new ParameterizedDocumentFunction(ft, bindPrefs);
      }
    } else if( srcType instanceof XdsViewSourceType )
    {
      XdsViewSourceType xt = (XdsViewSourceType) srcType;
      // Only view sources receive repositoryLocation from digest's caller.
      function = new XDSViewFunction(xt, bindPrefs, repositoryLocation);
    } else if( srcType instanceof WsdlSourceType )
    {
      WsdlSourceType wstype = (WsdlSourceType) srcType;
      function = new WSDLFunction(wstype, bindPrefs);
    }

    // Null when the source is none of the three handled types.
    return function;
  }
}

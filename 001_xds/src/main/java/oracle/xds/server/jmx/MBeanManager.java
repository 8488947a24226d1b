/*
 * Reads an application's XDS configuration from a resource location and publishes it as model
 * MBeans on the OC4J MBean server. One MBean covers the whole configuration, and one more is
 * registered for each document, view or WSDL source listed in it. Before each registration, any
 * MBean already under the same object name is removed, so calling again replaces earlier
 * registrations rather than failing. Any exception is reported as a warning and stops the
 * registrations that remain.
 */
package oracle.xds.server.jmx;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.xds.config.DocumentSourceType;
import oracle.xds.config.SourceType;
import oracle.xds.config.WsdlSourceType;
import oracle.xds.config.XdsSourcesType;
import oracle.xds.config.XdsViewSourceType;
import oracle.xds.config.XqsConfig;
import oracle.xds.management.XDSConfig;
import oracle.xds.management.XDSDocumentSourceConfig;
import oracle.xds.management.XDSViewSourceConfig;
import oracle.xds.management.XDSWsdlSourceConfig;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.DefaultResourceManager;
import oracle.xds.server.XDSConfigurationDigester;

public class MBeanManager
{
  
  /**
   * Uses the calling thread's context class loader to find the configuration resource.
   */
  public static void registerXDSConfiguration( String appName, int location)
  {
    registerXDSConfiguration( appName, Thread.currentThread().getContextClassLoader() , location);
  }
  
  public static void registerXDSConfiguration(String appName, ClassLoader classLoader, int location)
  {
    try
    {
      MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
      DefaultResourceManager rMgr = new DefaultResourceManager(classLoader);
      // The location value only selects which configuration stream the resource manager opens; it
      // is also passed to every managed object built below.
      InputStream is = rMgr.getConfigInputStream(location);
      XqsConfig config = XDSConfigurationDigester.parse(is);
      // If parsing yields no configuration, nothing is registered and no warning is issued.
      if (config != null)
      {
        XdsSourcesType sources = config.getXqsSources();
        List srcList = sources.getWsdlSourceOrXqsviewSourceOrDocumentSource();
        // Creates XDS Managed Object
        XDSConfig xdsConfig = new XDSConfig(appName, config, location, srcList); 
        ObjectName objectName = xdsConfig.getObjectName();
        // registerMBean rejects a name that is already registered, so the old instance is removed
        // first to allow re-registration.
        if (oc4jMBeanServer.isRegistered(objectName))
          oc4jMBeanServer.unregisterMBean(objectName);
        oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(xdsConfig), objectName);
        if ((srcList != null) && (srcList.size() > 0))
        {
          Iterator srcs = srcList.iterator();
          while (srcs.hasNext())
          {
            // A list element of another SourceType subclass matches no branch and is skipped; an
            // element that is not a SourceType fails the cast and ends the loop through the catch
            // below.
            SourceType srcType = (SourceType) srcs.next();
            if (srcType instanceof DocumentSourceType)
            {
              XDSDocumentSourceConfig documentSourceConfig = new XDSDocumentSourceConfig(srcType, appName, location, config);
              objectName = documentSourceConfig.getObjectName();
              if (oc4jMBeanServer.isRegistered(objectName))
                oc4jMBeanServer.unregisterMBean(objectName);
              oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(documentSourceConfig), objectName);
            }
            else if (srcType instanceof XdsViewSourceType)
            {
              XDSViewSourceConfig xdsViewSourceConfig = new XDSViewSourceConfig(srcType, appName, location, config);
              objectName = xdsViewSourceConfig.getObjectName();
              if (oc4jMBeanServer.isRegistered(objectName))
                oc4jMBeanServer.unregisterMBean(objectName);
              oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(xdsViewSourceConfig), objectName);
            }
            else if (srcType instanceof WsdlSourceType)
            {
              XDSWsdlSourceConfig wsdlSourceConfig = new XDSWsdlSourceConfig(srcType, appName, location, config);
              objectName = wsdlSourceConfig.getObjectName();
              if (oc4jMBeanServer.isRegistered(objectName))
                oc4jMBeanServer.unregisterMBean(objectName);
              oc4jMBeanServer.registerMBean(ModelMBeanFactory.getModelMBean(wsdlSourceConfig), objectName);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // The message text may be null when the exception carries none.
      XDSMessages.getInstance(null).warningErrorRegisteringMBean(e.getMessage());
    }
  }
}

package oracle.xds.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import oracle.xds.resources.XDSMessages;

public class DefaultResourceManager implements ResourceManager
{
  private static final String RESOURCE_SEP="/";
  public static final String APP_REPOSITORY_PATH="APP-REPOSITORY";
  public static final String SERVER_REPOSITORY_PATH="REPOSITORY";
  public static final String APP_CONFIG_FILE="xqs-config.xml";
  public static final String GLOBAL_CONFIG_FILE="global-xqs-config.xml";
  
  /**
   * Used for application-level lookups and to find the extension archive; the no-argument
   * constructor takes the current thread's context class loader.
   */
  private ClassLoader classLoader;
  
  public DefaultResourceManager(ClassLoader cl)
  {
    classLoader=cl;
  }
 
  public DefaultResourceManager()
  {
    classLoader=Thread.currentThread().getContextClassLoader();
  }
  
  public InputStream getConfigInputStream(int location)
  {
    switch(location)
    {
    case ResourceManager.SERVER_LEVEL:
      try
      {
        String relativeURL=getXDSExtensionRootPath();
        URL configURL=
          new URL(relativeURL+DefaultResourceManager.GLOBAL_CONFIG_FILE);
        // An IOException, including a malformed URL, is logged at info level, and the method then
        // returns null.
        return configURL.openStream();
      }
      catch(IOException ex)
      {
       XDSMessages.getInstance(null).infoNoServerConfigInputStream(
                                                                 ex.getMessage());
      }
      break;
    case ResourceManager.APPLICATION_LEVEL:
      // Null when the class loader has no xqs-config.xml.
      return classLoader.getResourceAsStream(
                                            DefaultResourceManager.APP_CONFIG_FILE);
    default:
      break;
    }
    return null;
  }

  public OutputStream getConfigOutputStream(int location)
  {
    OutputStream os=null;
    switch(location)
    {
    case ResourceManager.SERVER_LEVEL:
      try
      {
        String relativeURL=getXDSExtensionRootPath();
        URL configURL=
          new URL(relativeURL+DefaultResourceManager.GLOBAL_CONFIG_FILE);
        // The URL is converted through a URI to a File, so only a file: URL gives a writable
        // stream; any failure is logged and null is returned.
        File f=new File(new java.net.URI(configURL.toString()));
        os=new FileOutputStream(f);
      }
      catch(Exception ex)
      {
        XDSMessages.getInstance(null).infoNoServerConfigOutputStream(
                                                                 ex.getMessage());
      }
      break;
    case ResourceManager.APPLICATION_LEVEL:
      URL loc=classLoader.getResource(DefaultResourceManager.APP_CONFIG_FILE);
      try
      {
        // A missing resource leaves loc null, so loc.toString() throws here and the catch returns
        // null; a config packed inside an archive also fails the File conversion.
        File f=new File(new java.net.URI(loc.toString()));
        os=new FileOutputStream(f);
      }
      catch(Exception ex)
      {
        XDSMessages.getInstance(null).infoNoAppConfigOutputStream(
                                                                 ex.getMessage());
      }
    default:
      break;
    }
    return os;
  }  

  public InputStream getRepositoryResourceInputStream(String name, int location)
  {
    String xqResource=null;
    switch(location)
    {
    case ResourceManager.SERVER_LEVEL:
      xqResource=
          getXDSExtensionRootPath()+
          DefaultResourceManager.SERVER_REPOSITORY_PATH +
          DefaultResourceManager.RESOURCE_SEP+name;
      break;
    case ResourceManager.APPLICATION_LEVEL:
      xqResource=
         DefaultResourceManager.APP_REPOSITORY_PATH +
         DefaultResourceManager.RESOURCE_SEP+name;
      break;
    default:
      break;
    }
    InputStream is=null;

    // XQS sources referenced via an absolute URL
    if( xqResource.startsWith("file:") )
    {
      try
      {
        is=new URL(xqResource).openStream();
      }
      catch(IOException e)
      {
        XDSMessages.getInstance(null).warningErrorGeneric(e.getLocalizedMessage());
      }
    }
    // XQS resources relative to the app classpath or XDS extension archive (default)
    else
    {
      is=classLoader.getResourceAsStream(xqResource);
    }

    return is;
  }

  private String getXDSExtensionRootPath()
  {
    /* XDSExtension class is used as a sample resource to locate the XDSExtension ARCHIVE path */
    String sampleResource="oracle/xds/XDSExtension.class";
    String tmp=classLoader.getResource(sampleResource).toString();

    int beginIdx="code-source:".length();
    int endIdx=tmp.length()-(new StringBuffer().append("xds.jar!").append(sampleResource).length());

    tmp=new StringBuffer().append("file://").append(tmp.substring(beginIdx, endIdx)).toString();

    return tmp;
  }
}

package oracle.xds.server;

/**
 * Version represents the build version of this release of XQuery (XDS)
 */
public class XDSVersion
{
  /**
   * Fixed build string, returned unchanged by getVersion.
   */
  private static String buildInfo=new String("XML Query Service Version: 10g (10.1.3.0.0) - (build 060119.1330.21671");
 
  public static String getVersion()  
  {
    return buildInfo;  
  }
}

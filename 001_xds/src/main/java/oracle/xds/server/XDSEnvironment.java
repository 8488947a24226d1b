package oracle.xds.server;

import java.io.InputStream;
import java.util.Properties;

import oracle.ias.cache.Attributes;
import oracle.ias.cache.CacheAccess;

/**
 * The runtime environment: the object cache region of cached functions, and the name of the
 * current application.
 */
public class XDSEnvironment {
  public static final String CACHE_REGION = "XDS";
  public static final String APP_PROPERTIES = "xds-application.properties";

  /**
   * Defines the cache region that cached functions use; a region already defined is kept.
   */
  public static void initCache() throws Exception {
    try {
      CacheAccess.getAccess(CACHE_REGION).close();
    }
    catch (Exception notDefined) {
      CacheAccess.defineRegion(CACHE_REGION, new Attributes());
    }
  }

  /**
   * The xds.app.name property of xds-application.properties on the context class loader, or null.
   */
  public static String getCurrentAppName() {
    try {
      InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(APP_PROPERTIES);
      if (is == null)
        return null;
      Properties p = new Properties();
      p.load(is);
      is.close();
      return p.getProperty("xds.app.name");
    }
    catch (Exception ex) {
      return null;
    }
  }
}

package oracle.xds.config;

/**
 * In-memory cache flags.
 */
public interface InMemoryType {

  // attribute: useSpool
  public void setUseSpool(boolean value);
  public boolean isUseSpool();

  // attribute: useDiskCache
  public void setUseDiskCache(boolean value);
  public boolean isUseDiskCache();

}

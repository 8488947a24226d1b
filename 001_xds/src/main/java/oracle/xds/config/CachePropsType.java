package oracle.xds.config;

/**
 * Cache properties of a source: time to live in seconds and the in-memory flags.
 */
public interface CachePropsType {

  // element timeToLive
  public void setTimeToLive(java.math.BigInteger value);
  public java.math.BigInteger getTimeToLive();

  // element inMemory
  public void setInMemory(InMemoryType value);
  public InMemoryType getInMemory();

}

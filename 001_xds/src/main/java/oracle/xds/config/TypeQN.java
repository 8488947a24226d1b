package oracle.xds.config;

/**
 * A QN that also names a schema type and its location.
 */
public interface TypeQN extends QN {

  // attribute: type
  public void setType(String value);
  public String getType();

  // attribute: location
  public void setLocation(String value);
  public String getLocation();

}

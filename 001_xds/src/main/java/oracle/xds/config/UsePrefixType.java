package oracle.xds.config;

/**
 * Binds a prefix (attribute) to a namespace URI (text).
 */
public interface UsePrefixType {

  public void setValue(String value);
  public String getValue();

  public void setPrefix(String value);
  public String getPrefix();

}

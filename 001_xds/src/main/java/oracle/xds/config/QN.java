package oracle.xds.config;

/**
 * A qualified name: the local part as text, its namespace given directly or through a prefix bound
 * in bind-prefix.
 */
public interface QN {

  // text content: value
  public void setValue(String value);
  public String getValue();

  // attribute: namespace
  public void setNamespace(String value);
  public String getNamespace();

  // attribute: prefix
  public void setPrefix(String value);
  public String getPrefix();

}

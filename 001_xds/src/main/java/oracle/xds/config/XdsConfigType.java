package oracle.xds.config;

/**
 * Configuration root type: a version, the prefix bindings and the sources.
 */
public interface XdsConfigType
{

  public void setVersion(String value);

  public String getVersion();

  public void setBindPrefix(oracle.xds.config.BindPrefixType value);

  public oracle.xds.config.BindPrefixType getBindPrefix();

  public void setXqsSources(oracle.xds.config.XdsSourcesType value);

  public oracle.xds.config.XdsSourcesType getXqsSources();

}

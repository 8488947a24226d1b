/*
 * Declares, on top of SourceType, accessors for a view source: a WSDLvisibility flag, repository
 * and queryName strings, and an input-parameters child.
 */
package oracle.xds.config;

public interface XdsViewSourceType extends oracle.xds.config.SourceType

{

  public void setWSDLvisibility(boolean value);

  public boolean isWSDLvisibility();



  public void setRepository(String value);

  public String getRepository();



  public void setQueryName(String value);

  public String getQueryName();



  public void setInputParameters(oracle.xds.config.InputParamsType value);

  public oracle.xds.config.InputParamsType getInputParameters();

}

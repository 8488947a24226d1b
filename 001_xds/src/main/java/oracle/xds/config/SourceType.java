package oracle.xds.config;

/**
 * Members common to every source: function name, cache properties, output element, error policy.
 */
public interface SourceType {

  // attribute: largeData
  public void setLargeData(boolean value);
  public boolean isLargeData();

  // attribute: isCached
  public void setIsCached(boolean value);
  public boolean isIsCached();

  // attribute: onError
  public void setOnError(String value);
  public String getOnError();

  // element function-name
  public void setFunctionName(QN value);
  public QN getFunctionName();

  // element cache-properties
  public void setCacheProperties(CachePropsType value);
  public CachePropsType getCacheProperties();

  // element output-element
  public void setOutputElement(TypeQN value);
  public TypeQN getOutputElement();

  // element error-message
  public void setErrorMessage(String value);
  public String getErrorMessage();

}

package oracle.xds.config;

/**
 * Configuration for a WSDL-backed source, adding these members to those of SourceType.
 */
public interface WsdlSourceType extends SourceType {



  // attribute: fetchSize
  public void setFetchSize(int val);
  /**
   * Stored as the fetchSize attribute in int lexical form.
   */
  public int getFetchSize();



  
  // element wsdlURL
  public void setWsdlURL(String val);
  public String getWsdlURL();

  
  // element operation
  public void setOperation(String val);
  public String getOperation();

  
  // element service
  public void setService(QN val);
  public QN getService();

  
  // element portType
  public void setPortType(QN val);
  public QN getPortType();

  
  // element port
  public void setPort(QN val);
  public QN getPort();

  
  // element input-parameters
  public void setInputParameters(InputParamsType val);
  public InputParamsType getInputParameters();

  
  // element typeMap
  public void setTypeMap(TypeMapType val);
  public TypeMapType getTypeMap();

}

package oracle.xds.config;

/**
 * How a native document is translated to XML: the method, its schema file, and for nXSD the target
 * namespace and root name.
 */
public interface XMLTranslateType {

  public void setMethod(String value);
  public String getMethod();

  public void setSchemaFile(String value);
  public String getSchemaFile();

  public void setTargetNS(String value);
  public String getTargetNS();

  public void setRootName(String value);
  public String getRootName();

}

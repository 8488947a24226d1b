package oracle.xds.config;

/**
 * Maps one XML type to a Java class.
 */
public interface MappingType {

  // element xmlType
  public void setXmlType(QN value);
  public QN getXmlType();

  // element typeClass
  public void setTypeClass(String value);
  public String getTypeClass();

}

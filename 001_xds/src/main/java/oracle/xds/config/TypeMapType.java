package oracle.xds.config;

/**
 * The mappings of XML types to Java classes.
 */
public interface TypeMapType {

  // list: mapping
  public java.util.List getMapping();

}

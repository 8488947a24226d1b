package oracle.xds.config;

/**
 * The input parts of a source and how strictly their types must match.
 */
public interface InputParamsType {

  // attribute: typeMatch
  public void setTypeMatch(String value);
  public String getTypeMatch();

  // list: part
  public java.util.List getPart();

}

package oracle.xds.config;

/**
 * An XQuery sequence type given by its item type.
 */
public interface XqSequenceType
{

  public void setItemType(oracle.xds.config.QN value);

  public oracle.xds.config.QN getItemType();

}

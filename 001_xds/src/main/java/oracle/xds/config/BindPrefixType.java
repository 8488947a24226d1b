package oracle.xds.config;

/**
 * The list of use-prefix bindings.
 */
public interface BindPrefixType {

  // list: use-prefix
  public java.util.List getUsePrefix();

}

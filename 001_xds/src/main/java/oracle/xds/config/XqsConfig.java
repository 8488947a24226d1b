package oracle.xds.config;

/**
 * The xqs-config root element.
 */
public interface XqsConfig extends oracle.xds.config.XdsConfigType
{
}

package oracle.xds.config;

/**
 * The sources, in document order: wsdl-source, xqsview-source and document-source elements.
 */
public interface XdsSourcesType
{

  public java.util.List getWsdlSourceOrXqsviewSourceOrDocumentSource();

  public interface WsdlSource extends oracle.xds.config.WsdlSourceType
  {
  }

  public interface XqsviewSource extends oracle.xds.config.XdsViewSourceType
  {
  }

  public interface DocumentSource extends oracle.xds.config.DocumentSourceType
  {
  }

}

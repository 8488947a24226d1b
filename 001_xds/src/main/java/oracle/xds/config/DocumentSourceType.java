package oracle.xds.config;

/**
 * Configuration for a document source, adding these members to those of SourceType.
 */
public interface DocumentSourceType extends SourceType {

  // element documentURL
  public void setDocumentURL(String value);
  public String getDocumentURL();

  // element XMLTranslate
  public void setXMLTranslate(XMLTranslateType value);
  public XMLTranslateType getXMLTranslate();

}

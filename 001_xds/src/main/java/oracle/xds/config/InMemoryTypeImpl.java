/*
 * Binds the inMemory element, whose useSpool and useDiskCache flags are attributes rather than
 * child elements, so no node slots are used.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Binds the inMemory element, whose flags are attributes; it has no child elements.
 */
public class InMemoryTypeImpl extends JaxbNode implements InMemoryType {
  public InMemoryTypeImpl(XMLDocument ownerDoc) {
    super("inMemoryType","",ownerDoc);
  }
  public InMemoryTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public InMemoryTypeImpl(XMLElement node)  { super(node); }


  // attribute: useSpool
  public void setUseSpool(boolean value) {
    // The boolean is written in its lexical form through printBoolean, and isUseSpool reads the
    // same attribute back through parseBoolean.
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("useSpool", "", lexval);
  }
  public boolean isUseSpool() {
    String lexval = super.getJaxbAttr("useSpool", "");
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return value;
  }


  // attribute: useDiskCache
  public void setUseDiskCache(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("useDiskCache", "", lexval);
  }
  public boolean isUseDiskCache() {
    String lexval = super.getJaxbAttr("useDiskCache", "");
    boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return value;
  }


 protected Object[] getSchemaObject() { return _InMemoryType; }

  /**
   * The schema array is empty because the element has no child elements; for the same reason
   * populateNodeArray is not overridden.
   */
  static final Object _InMemoryType[] = {
  };

}

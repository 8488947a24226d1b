/*
 * Binds a document-source element: the documentURL text and the XMLTranslate child, on top of the
 * source members handled by SourceTypeImpl. Each accessor names its slot. _DocumentSourceType
 * lists the inherited names at indexes 0–3, then documentURL at 4 and XMLTranslate at 5, so each
 * array index matches its slot.
 */
package oracle.xds.config;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * The own elements take slots 4–5, right after the four slots inherited from SourceTypeImpl.
 */
public class DocumentSourceTypeImpl extends SourceTypeImpl implements DocumentSourceType {
  public DocumentSourceTypeImpl(XMLDocument ownerDoc) {
    super("documentSourceType","",ownerDoc);
  }
  public DocumentSourceTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public DocumentSourceTypeImpl(XMLElement node)  { super(node); }


  // element documentURL
  public void setDocumentURL(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 4 is the first one after the inherited function-name, cache-properties, output-element
    // and error-message slots; renumbering the superclass slots would mean shifting these two as
    // well.
    super.setJaxbElement("documentURL", "", lexval, 4);
  }
  public String getDocumentURL() {
    String lexval = super.getJaxbElement("documentURL", "", 4);
    String value = JaxbDatatypeConverter.parseString(lexval);
     return value;
   }


  // element XMLTranslate
  public void setXMLTranslate(XMLTranslateType value) {
    super.setElement("XMLTranslate", "", (JaxbNode)value, 5);
  }
  public XMLTranslateType getXMLTranslate() {
    // As in the other getters, a fresh XMLTranslateTypeImpl in the same owner document goes to
    // getElement, and its result is returned.
    XMLTranslateTypeImpl obj = new XMLTranslateTypeImpl(this.getOwnerDocument());
    Object value = super.getElement("XMLTranslate", "", obj, 5);
    return (XMLTranslateType)value;
  }


 protected Object[] getSchemaObject() { return _DocumentSourceType; }

  //cached node array for child elements
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild();
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {
        n = (XMLNode)n.getNextSibling();
        continue;
      } else if(namespace == null) {
        namespace = "";
      }
      if(name != null && 
           name.equals("documentURL") && 
           namespace.equals("")) {
         super.setNodeArrayValue(4, n);
      }
      if(name != null && 
           name.equals("XMLTranslate") && 
           namespace.equals("")) {
         super.setNodeArrayValue(5, n);
      }
      n = (XMLNode)n.getNextSibling();
    }
    // The loop above fills only slots 4 and 5; the inherited slots 0–3 are left to the superclass
    // call.
    super.populateNodeArray(node);
  }

  static final Object _DocumentSourceType[] = {
    "function-name", 
    "cache-properties", 
    "output-element", 
    "error-message", 
    "documentURL", 
    "XMLTranslate", 
  };

}

/*
 * Converts the four SQL extension elements between their object form and WSDL XML.
 * registerSerializer binds one instance as both writer and reader for each element under its
 * parent WSDL type, so a registry must run it before parsing or writing. marshall picks the output
 * by the object's class and prints text; unmarshall picks the object by the element's QName and
 * fills it from attributes and the first child text node. Parse failures in the operation and
 * input branches are logged and rethrown as WSDLException.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import java.io.PrintWriter;
import java.io.Serializable;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.xml.namespace.QName;

import com.ibm.wsdl.util.xml.DOMUtils;

import oracle.j2ee.ws.wsdl.Constants;
import oracle.j2ee.ws.wsdl.util.XMLUtil;
import oracle.xds.resources.XDSMessages;

import org.w3c.dom.Element;
import org.w3c.dom.Text;


/** Extensibility serializer and deserializer for SQL WSDL
 */
public class SQLBindingSerializer
implements
    ExtensionSerializer, ExtensionDeserializer, Serializable {
	
  private static final long serialVersionUID = 1L;

 /*
  * marshall extension element in the wsdl. This can be associated with binding, operation,
  * input or port.
  */
  public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                       PrintWriter pw, Definition def, ExtensionRegistry extReg)
      throws WSDLException {           

      // Logging runs before the null check, so elementType and parentType must be non-null even
      // when extension is null.
      XDSMessages.getInstance(null).infoMarshallSQLExt(elementType.toString(), parentType.getName());
      String tmp = null;

      // A null extension writes nothing and skips the finish trace.
      if (extension == null) {
          XDSMessages.getInstance(null).infoMarshallNullSQLExt();
          return;
      }

  		// Branches are chosen by the object's runtime class; an object of any other class produces
  		// no output but still reaches the finish trace.
  		if (extension instanceof SQLBinding) {
          SQLBinding sqlBinding = (SQLBinding) extension;
          pw.print("      <sql:binding"); //$NON-NLS-1$
          Boolean required = sqlBinding.getRequired();
          if (required != null) {
              XMLUtil.printQualifiedAttribute(Constants.Q_ATTR_REQUIRED,
                                              required.toString(), def, pw);
          }
          // Closes the start tag as an empty element, since a binding carries no text.
          pw.println("/>");
      } else if (extension instanceof SQLOperation) {
          SQLOperation sqlOperation = (SQLOperation) extension;
          pw.print("      <sql:operation"); 
          tmp = sqlOperation.getXMLTransform();
          // SQLOperation starts with XSU-client, so this attribute is normally present; it is
          // skipped only when the field is null.
          if(tmp != null){
              XMLUtil.printAttribute("XMLtransform",tmp,pw);
              tmp=null;
          }
  
          Boolean required = sqlOperation.getRequired();
          if (required != null) {
              XMLUtil.printQualifiedAttribute(Constants.Q_ATTR_REQUIRED,
                                              required.toString(), def, pw);
          }
          // Unlike binding and address, operation and input are written with an open start tag so
          // that the text line can follow before the end tag.
          pw.println(">"); //$NON-NLS-1$ //$NON-NLS-2$
          // The statement is printed escaped, on its own line with a six-space indent. Unmarshall
          // reads that whitespace back as part of the text.
          tmp=sqlOperation.getStatement();
          if(tmp != null){
              pw.print("      " + DOMUtils.cleanString(tmp) + "\n");
              tmp=null;  
          }          
          pw.println("</sql:operation>");

      } else if (extension instanceof SQLInput) {
          SQLInput sqlInput = (SQLInput) extension;
          pw.print("      <sql:input"); //$NON-NLS-1$
          Boolean required = sqlInput.getRequired();
          if (required != null) {
              XMLUtil.printQualifiedAttribute(Constants.Q_ATTR_REQUIRED,
                                              required.toString(), def, pw);
          }
          pw.println(">"); //$NON-NLS-1$ //$NON-NLS-2$
          tmp=sqlInput.getText();
          if(tmp != null){
              // Input text follows the same six-space, newline-terminated layout as the statement
              // above.
              pw.print("      " + DOMUtils.cleanString(tmp) + "\n");
              tmp=null;
          }          
          pw.println("</sql:input>"); 

      } else if (extension instanceof SQLAddress) {
          SQLAddress sqlAddress = (SQLAddress) extension;
          pw.print("      <sql:address"); //$NON-NLS-1$
          // Address is written self-closed, with the data source as an unqualified attribute and
          // required as a qualified one, in that order.
          tmp = sqlAddress.getDataSource();
          if(tmp != null){

              XMLUtil.printAttribute("data-source-location",tmp,pw);
              tmp=null;
          }
          Boolean required = sqlAddress.getRequired();
          if (required != null) {
              XMLUtil.printQualifiedAttribute(Constants.Q_ATTR_REQUIRED,
                                              required.toString(), def, pw);
          }
          pw.println("/>");
      }
      XDSMessages.getInstance(null).traceMarshallSQLFinish(elementType.toString());
  }

 /*
  * Registers the serializers, deserializers and extension types of the SQL elements
  * with the extension registry.
  */
  public void registerSerializer(ExtensionRegistry registry) {

      // Each element gets three calls under its parent type: this instance as serializer, as
      // deserializer, and a QName-to-class mapping. The parent class must match where the element
      // sits, for example Port for sql:address, because lookups keyed on another parent type will
      // not find these entries.
      XDSMessages.getInstance(null).traceRegisterSerializer(registry.getClass().getName());
      // register SQLBinding
      registry.registerSerializer(
                                 Binding.class,
                                 SQLConstants.Q_ELEM_XDS_SQL_BINDING, this);
      registry.registerDeserializer(
                                   Binding.class,
                                   SQLConstants.Q_ELEM_XDS_SQL_BINDING, this);
      registry.mapExtensionTypes(
                                Binding.class, 
                                SQLConstants.Q_ELEM_XDS_SQL_BINDING, 
                                SQLBinding.class);

      // register SQLOperation
      registry.registerSerializer(
                                 BindingOperation.class,
                                 SQLConstants.Q_ELEM_XDS_SQL_OPERATION, this);
      registry.registerDeserializer(
                                   BindingOperation.class,
                                   SQLConstants.Q_ELEM_XDS_SQL_OPERATION, this);
      registry.mapExtensionTypes(
                                BindingOperation.class, 
                                SQLConstants.Q_ELEM_XDS_SQL_OPERATION,
                                SQLOperation.class);
      
      // register SQLInput
      registry.registerSerializer(BindingInput.class,
                                 SQLConstants.Q_ELEM_XDS_SQL_INPUT, this);
      registry.registerDeserializer(BindingInput.class,
                                   SQLConstants.Q_ELEM_XDS_SQL_INPUT, this);
      registry.mapExtensionTypes(BindingInput.class, SQLConstants.Q_ELEM_XDS_SQL_INPUT,
									SQLInput.class);

      // register SQLAddress
      registry.registerSerializer(Port.class,	
                                              SQLConstants.Q_ELEM_XDS_SQL_ADDRESS, this);
      registry.registerDeserializer(Port.class,
                                              SQLConstants.Q_ELEM_XDS_SQL_ADDRESS, this);
      registry.mapExtensionTypes(Port.class, SQLConstants.Q_ELEM_XDS_SQL_ADDRESS,
									SQLAddress.class);
  }
  /*
   * Unmarshall extension element in the wsdl. This can be associated with binding, operation,
   * input or port.
   */
  public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                         Definition def, ExtensionRegistry extReg)
      throws WSDLException {
  
      // Logs first, then dispatches on the element's QName rather than on parentType, so the same
      // QName reaches the same branch under any parent.
      XDSMessages.getInstance(null).infoUnmarshallSQLExt(elementType.toString(), parentType.getName());

      ExtensibilityElement returnValue = null;
      String tmp = null;

      if (SQLConstants.Q_ELEM_XDS_SQL_BINDING.equals(elementType)) {
          SQLBinding sqlBinding = new SQLBinding();
          XDSMessages.getInstance(null).traceUnmarshallSQLBinding(sqlBinding.toString());
          return sqlBinding;
       } else if (SQLConstants.Q_ELEM_XDS_SQL_OPERATION.equals(elementType)) {
           SQLOperation sqlOperation = new SQLOperation();
           try{
                // An XMLtransform outside the three accepted values makes setXMLTransform throw,
                // and the catch below turns that into a WSDLException.
                tmp=XMLUtil.getAttribute(el,"XMLtransform");
                if(tmp !=null){
                    sqlOperation.setXMLTransform(tmp);
                    tmp=null;
                }
                
                // Only the first child is read and cast to Text: an empty element gives a null
                // child and a NullPointerException, while a leading comment or child element gives
                // a ClassCastException; both end as a PARSER_ERROR WSDLException.
                tmp = ((Text)el.getFirstChild()).getNodeValue();
                if(tmp !=null){
                    sqlOperation.setStatement(tmp);
                    tmp=null;
                }
                XDSMessages.getInstance(null).traceUnmarshallSQLOperation(sqlOperation.toString());
                return sqlOperation;
            }
            catch(Exception de){
                XDSMessages.getInstance(null).errorSQLOperationUnmarshall(de.getMessage());
              throw new WSDLException("PARSER_ERROR", de.getMessage());
            }  
       } else if (SQLConstants.Q_ELEM_XDS_SQL_INPUT.equals(elementType)) {

            SQLInput sqlInput = new SQLInput();
            try{
                // Same first-child Text rule as the statement: no content or a non-text first node
                // ends in the catch below.
                tmp = ((Text)el.getFirstChild()).getNodeValue();
                if(tmp != null){
                    sqlInput.setText(tmp);
                    tmp=null;
                }            
                XDSMessages.getInstance(null).traceUnmarshallSQLInputFinish(sqlInput.toString());
                return sqlInput;
            }
            catch(Exception de){
                XDSMessages.getInstance(null).errorSQLInputUnmarshall(de.getMessage());
                throw new WSDLException("PARSER_ERROR",de.getMessage());
            }
             
       } else if (SQLConstants.Q_ELEM_XDS_SQL_ADDRESS.equals(elementType)) {
           SQLAddress sqlAddress = new SQLAddress();
           // Read as an unqualified attribute, matching how marshall writes it.
           tmp=XMLUtil.getAttribute(el,"data-source-location");
           if(tmp != null){
               sqlAddress.setDataSource(tmp);
               tmp=null;
           }
           XDSMessages.getInstance(null).traceUnmarshallSQLAddressFinish(sqlAddress.toString());
           return sqlAddress;
       } else {
           // Unknown QNames are only logged; returnValue is still null here, so the caller
           // receives null instead of an exception.
           XDSMessages.getInstance(null).warningUnmarshallUnknownElem();
        }
      return returnValue;
  }

}

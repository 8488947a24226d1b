/*
 * Defines the SQL extension namespace, the four element QNames that the serializer dispatches on,
 * and the accepted XMLtransform values.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import javax.xml.namespace.QName;


/** Constants for SQL
*/

public class SQLConstants {

  // URIS
  public static final String NS_URI_XDS_SQL = "http://xmlns.oracle.com/ias/xqs/sql/";

  // element names
  public static final String ELEM_ADDRESS = "address";
  public static final String ELEM_INPUT   = "input";

  // qualified element names
  public static final QName Q_ELEM_XDS_SQL_BINDING   = new QName(NS_URI_XDS_SQL, "binding");
  public static final QName Q_ELEM_XDS_SQL_OPERATION = new QName(NS_URI_XDS_SQL, "operation");
  /**
   * Input and address reuse the element-name strings above, while binding and operation use
   * literals.
   */
  public static final QName Q_ELEM_XDS_SQL_INPUT    = new QName(NS_URI_XDS_SQL, ELEM_INPUT);
  public static final QName Q_ELEM_XDS_SQL_ADDRESS  = new QName(NS_URI_XDS_SQL, ELEM_ADDRESS);

  // values for XMLTransform attribute
  public static final String[] XMLTransformValues = {
    "XSU-client",
     "XSU-server", 
    "None"
  };
  
  /**
   * These three names index XMLTransformValues, so reordering that array changes their meaning;
   * SQLOperation.setXMLTransform accepts exactly the array's entries, compared case-sensitively.
   */
  public static final String XMLTransform_XSU_CLIENT = XMLTransformValues[0];
  public static final String XMLTransform_XSU_SERVER = XMLTransformValues[1];
  public static final String XMLTransform_NONE = XMLTransformValues[2];

}

/*
 * Holds the names the SQL provider checks against: a class whose loading decides JDBC support, and
 * the QNames of messages that SQL operations must use.
 */
package oracle.xds.wsif.providers.sql;

import javax.xml.namespace.QName;

/**
 * Constant members for SQL engine.
 *
 */
public class WSIFSQLConstants {

  /**
   * The provider loads this class through the context class loader and advertises its address
   * namespace only if that succeeds.
   */
  public static final String CLASS_IN_JDBC_JAR = "javax.sql.DataSource";
 
  public static final QName SQL_OUT_MSG_QN =
    new QName("http://xmlns.oracle.com/ias/xqs/", "SqlOutputMessage");

  public static final QName SQL_FAULT_MSG_QN =
    new QName("http://xmlns.oracle.com/ias/xqs/", "SqlFaultMessage");

  public static final QName SQL_XMLDOCUMENT_QN =
      new QName("http://xmlns.oracle.com/ias/xqs/types/", "SQLXMLDocument");

  /**
   * QName.toString gives the {namespace}localPart form.
   */
  public static final String SQL_XMLDOCUMENT_STR = SQL_XMLDOCUMENT_QN.toString();


}

/*
 * Stands for one WSDL port bound to a SQL data source, building SQL operations for the port's
 * binding and giving them a JDBC connection. getSQLConnection opens that connection lazily from
 * the JNDI data source named in the port's SQL address element and caches it. createOperation
 * finds the binding operation by name and builds an operation, which fetches the connection as it
 * is constructed. close marks the port closed and closes the cached connection; after that,
 * creating operations or fetching the connection throws.
 */
package oracle.xds.wsif.providers.sql;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.extensions.ExtensibilityElement;

import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.wsif.wsdl.extensions.sql.SQLAddress;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.base.WSIFDefaultPort;
import org.apache.wsif.providers.WSIFDynamicTypeMap;
import org.apache.wsif.util.WSIFUtils;

/**
 * XQuery SQL port for WSIF.
 *
 */
public class WSIFPort_SQL extends WSIFDefaultPort implements Serializable 
{
  private static final long serialVersionUID =1L;
  private Definition definition = null;
  private Port WSDLPort = null;

  /** Cached JDBC connection, created lazily */  
  private Connection connection = null;

  /**
   * Set by close and never reset; checked before any operation is built or the connection is
   * handed out.
   */
  private boolean portClosed = false;
  private WSIFDynamicTypeMap typeMap = null;
  private String msg = null;

  public WSIFPort_SQL(Definition def, Port port, 
                      WSIFDynamicTypeMap typeMap)
  {
    super();
    this.definition = def;
    this.WSDLPort = port;
    this.typeMap = typeMap;
    XDSMessages.getInstance(null).traceConstructPort();
  }

  
  public Definition getDefinition() {
    return definition;
  }

  public WSIFOperation createOperation(String operationName) throws WSIFException
  {

          // Same as the three-argument form with null input and output names; an unknown operation
          // name still ends in a WSIFException.
          return createOperation(operationName, null, null);
  }

  public WSIFOperation createOperation(String operationName,
                                       String inputName,
                                       String outputName)
    throws WSIFException {
    WSIFOperation_SQL op = getDynamicWSIFOperation(operationName,
                                                   inputName,
                                                   outputName); 
    // A null means the binding has no operation matching those names; this is reported as an
    // exception rather than returned.
    if (op == null) {
        XDSMessages.getInstance(null).errorCannotCreateSQLOperation(operationName, inputName, outputName);
        msg = XDSMesg.getInstance().getMessage3(XDSMessageBundle.CANNOT_CREATE_SQL_OPERATION,
                                                operationName,inputName, outputName );

        throw new WSIFException(msg);
    }
    XDSMessages.getInstance(null).traceCreateOperation(operationName, inputName, outputName);

    return op;
  }

  public void close() throws WSIFException {
    // The flag is set before closing, so the port counts as closed even if closing throws.
    portClosed = true;
    try {
        // An SQLException from closing is ignored, and so is a connection that was never opened.
        // Any other Throwable becomes a WSIFException.
        if (connection != null) connection.close();
    }catch(SQLException se) {
    }catch(Throwable t) {
      XDSMessages.getInstance(null).errorClosingSQLPort(t.getMessage());
      msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.ERROR_CLOSING_SQL_PORT, t.getMessage());
      throw new WSIFException(msg);
    }
  }

  public boolean supportsSync() {
    return true;
  }

  public boolean supportsAsync() {
    return false;
  }

  protected WSIFOperation_SQL getDynamicWSIFOperation(String name,
                                                      String inputName, 
                                                      String outputName)
    throws WSIFException {
       
    if (portClosed == true) { 
        XDSMessages.getInstance(null).errorSQLPortClosed();
        msg = XDSMesg.getInstance().getMessage0(XDSMessageBundle.ERROR_SQL_PORT_CLOSED);
        throw new WSIFException(msg);
    }

    WSIFOperation_SQL operation = null;
    // Building the operation also opens the connection if none is cached yet.
    BindingOperation bindingOperationModel =
      WSIFUtils.getBindingOperation(WSDLPort.getBinding(), name, inputName, outputName);
    
    if (bindingOperationModel != null) {
        operation = new WSIFOperation_SQL(WSDLPort, bindingOperationModel, 
                                     this, 
                                     typeMap);
    }
    return operation;
  }

  public Connection getSQLConnection()
    throws WSIFException {

    if (portClosed == true) {
        XDSMessages.getInstance(null).errorSQLPortClosed();
         msg = XDSMesg.getInstance().getMessage0(XDSMessageBundle.ERROR_SQL_PORT_CLOSED);
         throw new WSIFException(msg);
    }

    DataSource ds = null;
    //Lazy creation.
    if(connection == null) {
       SQLAddress address = null;
      try {
        // The first SQLAddress among the port's extensibility elements is used; any others are
        // ignored.
        for (Iterator i = WSDLPort.getExtensibilityElements().iterator(); i.hasNext(); ) {
          ExtensibilityElement elem = (ExtensibilityElement)i.next();
          if (elem instanceof SQLAddress) {  //* could be more than one
            address = (SQLAddress)elem;
            break;
          }
        }
        if (address == null) {
            XDSMessages.getInstance(null).errorSQLPortExtMissing();
            msg = XDSMesg.getInstance().getMessage0(XDSMessageBundle.SQL_PORT_EXT_MISSING);
            throw new WSIFException(msg);
        }

        ds = lookupDataSource(address.getDataSource());
        connection = ds.getConnection();
        XDSMessages.getInstance(null).traceCreateConnection(address.getDataSource());
      }catch(WSIFException wex) {
    	  throw wex;
      }catch(Exception ex) {
    	  XDSMessages.getInstance(null).errorCannotCreateConnection(address.getDataSource(), ex.getMessage());
    	  msg = XDSMesg.getInstance().getMessage2(XDSMessageBundle.CANNOT_CREATE_CONNECTION, address.getDataSource(), ex.getMessage());
    	  throw new WSIFException(msg);
      }
    }
    return connection;
  }

  public Port getPortModel() {
    return WSDLPort;
  }

  public void setDefinition(Definition value)
    { definition = value; }

  /**
   * Replaces the cached connection without closing the old one; passing null makes the next
   * getSQLConnection look up the data source again.
   */
  public void setConnection(Connection newConnection)
    { connection = newConnection; }

  public void setPortModel(Port value)
    { WSDLPort = value; }

  private DataSource lookupDataSource(String jndiDS) throws NamingException {
    // A new InitialContext is made on each lookup with the environment's default JNDI settings; a
    // bound object that is not a DataSource fails the cast.
    InitialContext ic = new InitialContext();
    return (DataSource)ic.lookup(jndiDS);
  }

  public String toString(){
    String buff = "";	
    try {
      buff = new String(super.toString() + ":\n");
      // Prints null for a missing definition or port, and unknown when one exists but has no QName
      // or name.
      buff = buff + "definition:" + (definition == null
        ? "null" : definition.getQName() == null
        ? "unknown" : definition.getQName().toString());

      buff = buff + " WSDL port:" + (WSDLPort  == null
        ? "null" : WSDLPort.getName() == null
        ? "unknown" : WSDLPort.getName().toString());

      buff = buff + " connection:" + connection;
    }catch(Exception e){
    	// Any exception while building the text is logged, and the text built so far is returned.
    	XDSMessages.getInstance(null).errorSQLPortToString(e.getMessage());
    }

    return buff;
  }
}

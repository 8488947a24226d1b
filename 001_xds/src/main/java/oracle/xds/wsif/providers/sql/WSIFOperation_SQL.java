/*
 * Runs one WSDL binding operation as a SQL query and turns the rows it returns into XML. The
 * constructor reads the statement text from the operation's SQL extension and takes its connection
 * from the owning port. executeRequestResponseOperation then prepares the statement, checks its
 * parameter count against the parts named in the binding input, and checks the fault and output
 * message names. It binds the input parts in order, runs the query, and stores either the XML
 * result or a fault. The parts list and prepared statement are kept in fields between these steps,
 * and the result set, statement and connection are closed at the end of each call; input-only
 * calls are refused.
 */
package oracle.xds.wsif.providers.sql;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.xml.namespace.QName;

import oracle.xds.function.wsdl.WSDLParser;
import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.wsif.wsdl.extensions.sql.SQLConstants;
import oracle.xds.wsif.wsdl.extensions.sql.SQLInput;
import oracle.xds.wsif.wsdl.extensions.sql.SQLOperation;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.sql.query.OracleXMLQuery;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFMessage;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.WSIFPort;
import org.apache.wsif.base.WSIFDefaultOperation;
import org.apache.wsif.providers.WSIFDynamicTypeMap;

/**
 * This class implements an <code>Operation</code> for Java Data Base
 * connectivity.
 *
 */
public class WSIFOperation_SQL extends WSIFDefaultOperation 
                               implements WSIFOperation {
  private static final long serialVersionUID =1L;
  /**
   * Port whose binding holds this operation; getOperation resolves the port type operation through
   * it.
   */
  protected Port WSDLPort; //The parent service's WSDL port

  protected WSIFPort_SQL sqlPort;

  protected WSIFDynamicTypeMap dynTypeMap;

  protected BindingOperation WSDLBindingOperation; //This 'operation'

  protected Message WSDLInputMsg = null;
  /**
   * Part names from the binding input, in bind order; only matchInputToSqlMetaData sets it, and
   * only when the statement has parameters, so for a statement with none it stays null.
   */
  private List bindPartList = null;

  /**
   * Taken from the port when this operation is built; it is closed and set to null at the end of
   * executeRequestResponseOperation.
   */
  protected Connection connection = null;
  private PreparedStatement pStatement = null;

  /**
   * Only the XSU client value is acted on; any other value from the binding just logs a warning at
   * execution time.
   */
  private String XMLtransform = SQLConstants.XMLTransform_XSU_CLIENT;
  private String opName = null;
  private String sqlStatement = null;
  
  private String msg = null;

  /**
   * Fetch size hint given to each newly prepared statement; 0 by default, which JDBC treats as no
   * hint.
   */
  private int fetchSz = 0;
  
  public WSIFOperation_SQL(Port portModel,
                           BindingOperation bindingOperationModel,
                           WSIFPort_SQL port,
                           WSIFDynamicTypeMap typeMap) 
    throws WSIFException {

    SQLOperation sqlOperationBinding = null;

    XDSMessages.getInstance(null).traceCreateOperation(portModel.getName());

    WSDLPort = portModel; //parent (WSProxy - 'service') WSDL port
    WSDLBindingOperation = bindingOperationModel;
    opName = WSDLBindingOperation.getName();
    sqlPort = port;
    dynTypeMap = typeMap;

    // Asks the port for its connection right away, so building an operation on a closed port, or
    // with an unreachable data source, fails here with a WSIFException.
    connection = sqlPort.getSQLConnection();

    try {
      //only one
      sqlOperationBinding = 
        (SQLOperation)WSDLBindingOperation.getExtensibilityElements().get(0);
      XMLtransform = sqlOperationBinding.getXMLTransform();
      sqlStatement = sqlOperationBinding.getStatement();
    }catch(Exception e) {
    	
      XDSMessages.getInstance(null).errorNoSQLBinding(opName);
      msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.NO_SQL_BINDING, opName);
      throw new WSIFException(msg + "\n" + e.getMessage());
    }
  }

  /**
   * Takes effect on the next executeRequestResponseOperation, which applies it to the statement it
   * prepares.
   */
  public void setFetchSize(int rows) {
	  fetchSz = rows;
  }

  /**
   * Check that the operation has a fault built on the SQL fault message
   * and an output built on the SQL output message.
   */
  
  private void checkOutputAndFault(BindingOperation bOp) throws WSIFException
  {
	  Map faults = bOp.getBindingFaults();
	  Iterator fi= faults.values().iterator();
	  BindingFault bf = null;
	  QName qn = null;
	  BindingFault rightFault = null;
	  // Looks up each binding fault's port type fault by name and stops at the first one whose
	  // message QName is the SQL fault message; without one the operation is rejected.
	  while(fi.hasNext()) {
		  bf=(BindingFault)fi.next();
	      Fault f = bOp.getOperation().getFault(bf.getName());
	      qn =f.getMessage().getQName();
	      if(qn.equals(WSIFSQLConstants.SQL_FAULT_MSG_QN)) {
	    	  rightFault = bf;
	    	  break;
	      }
	  }
	  if(rightFault == null) {
          XDSMessages.getInstance(null).errorWrongSQLFaultMessage(opName);
          msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.WRONG_SQL_FAULT_MESSAGE, opName);
          throw new WSIFException(msg);
	  }

      //Check output message
      qn = bOp.getOperation().getOutput().getMessage().getQName();
      // The output message must match the SQL output QName in both namespace and local part.
      if(!qn.equals(WSIFSQLConstants.SQL_OUT_MSG_QN)) {
          msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.WRONG_SQL_OUT_MESSAGE, opName);
          XDSMessages.getInstance(null).errorWrongSQLOutMessage(opName);
          throw new WSIFException(msg);
      }
  }

    /**
   * Check that the parts specified by <binding:input name="inputName">
   * are enough to bind all parameters of the sql statement.
   * If they match, return; otherwise throw WSIFException.
   */
  private void matchInputToSqlMetaData(PreparedStatement ps,
                                  BindingInput bInput)
    throws WSIFException {

    // The statement's own parameter count decides the rest: with no parameter markers the binding
    // input is never read.
    int sqlBindNum = checkSQLMetaData(ps);
    if(sqlBindNum == 0) //No encoded parameters
      return;

    if(bInput == null) {
        msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.SQL_NO_INPUT, opName);
        XDSMessages.getInstance(null).errorSQLNoInput(opName);

        throw new WSIFException(msg);
    }
    /*
     * Get design time definition of input message
     */

    WSDLInputMsg = WSDLBindingOperation.getOperation().getInput().getMessage();
    if(WSDLInputMsg == null) {
        XDSMessages.getInstance(null).errorSQLInputMissing(bInput.getName(), opName);
         msg = XDSMesg.getInstance().getMessage2(XDSMessageBundle.SQL_INPUT_MISSING, bInput.getName(),opName);
         throw new WSIFException(msg);
     }

    /**
     * Creates a List and fills it with
     * all the message parts that the sqlBinding:input element refers to.
     */
    bindPartList = getInputPartsOrderedList(bInput, WSDLInputMsg);

    // More parts than parameters is accepted and the extra parts are never bound; fewer fails. For
    // example, two markers with input text "id" gives 2 > 1 and throws.
    if(sqlBindNum > bindPartList.size()) {
      XDSMessages.getInstance(null).errorSQLInputPartsNumberWrong(opName);
      msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.SQL_INPUT_PARTS_NUMBER_WRONG, opName);
      throw new WSIFException(msg);
    }
  }

  private List getInputPartsOrderedList(BindingInput bInput, Message inputMsg) 
    throws WSIFException {

    //Make a new copy of a part list.
    ArrayList partList = new ArrayList();
    SQLInput sqlBindingInput = null;

    // Only the first extensibility element of the binding input is read, and it is cast to
    // SQLInput.
    sqlBindingInput = bInput.getExtensibilityElements().isEmpty() ? null :
           (SQLInput)bInput.getExtensibilityElements().get(0); 

    if(sqlBindingInput == null){
      XDSMessages.getInstance(null).errorSQLBindingInputMissing(opName, WSDLPort.getName());
      msg = XDSMesg.getInstance().getMessage2(XDSMessageBundle.SQL_BINDING_INPUT_MISSING, opName, WSDLPort.getName());
      throw new WSIFException(msg);
    }

    String txt = sqlBindingInput.getText();

    if(txt == null || txt.length() == 0 || txt.equals("")) {
      XDSMessages.getInstance(null).errorSQLBindingInputEmpty(opName, WSDLPort.getName());
      msg = XDSMesg.getInstance().getMessage2(XDSMessageBundle.SQL_BINDING_INPUT_EMPTY, opName, WSDLPort.getName());
            throw new WSIFException(msg);
    }

    // Part names are comma separated and trimmed, and StringTokenizer skips empty tokens, so "id,
    // name,,dept" gives [id, name, dept]; this order is the bind order. Any name missing from the
    // input message stops the whole list.
    StringTokenizer st = new StringTokenizer(txt, ",");
    String partName = null;
    while(st.hasMoreTokens()) {
      partName = st.nextToken().trim();

      if(inputMsg.getPart(partName) == null) {
        XDSMessages.getInstance(null).errorSQLBindingInputMismatch(partName, bInput.getName(), opName, WSDLPort.getName());
        msg = XDSMesg.getInstance().getMessage4(XDSMessageBundle.SQL_BINDING_INPUT_MISMATCH,
                 partName, bInput.getName(),opName, WSDLPort.getName());
        throw new WSIFException(msg);
      }
      partList.add(partName);
    }

    return partList;
  }

  /**
   * Any SQLException from reading the parameter metadata becomes a WSIFException carrying its
   * message.
   */
  private int checkSQLMetaData(PreparedStatement ps) throws WSIFException {
      
      try {
          ParameterMetaData pMetaData = ps.getParameterMetaData();
          return pMetaData.getParameterCount();
      }catch (SQLException se) {
          XDSMessages.getInstance(null).errorGenericSQLWSIF(se.getMessage());
          msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.GENERIC_SQL_WSIF, se.getMessage());
          throw new WSIFException(msg);
      }
  }

  private Message fromBindingInputToMessage(Definition def, BindingInput bInput) {
    QName qn = WSDLParser.StringToQName(bInput.getName(), def);
    return def.getMessage(qn);
  }

  public WSIFPort getWSIFPort() {
     return sqlPort;
  }


  /************ EXEC REQUEST_RESPONSE ************/
public boolean executeRequestResponseOperation(WSIFMessage input,
                                                 WSIFMessage output,
                                                 WSIFMessage fault)
    throws WSIFException {

    	XDSMessages.getInstance(null).traceStartReqRespOperation(opName);

        ResultSet rs = null;
        try {
    	try {
    		// A new statement is prepared on each call; a failure here goes into the fault message
    		// and the method returns true to signal a fault, while the finally block still closes
    		// the connection.
    		pStatement = connection.prepareStatement(sqlStatement);
    		
    		pStatement.setFetchSize(fetchSz);
    		XDSMessages.getInstance(null).traceSetFetchSize(WSDLBindingOperation.getOperation().getName(), Integer.toString(fetchSz));
    	}
    catch(SQLException e) {
    	makeFaultMsg(e, fault);
    	return true;
    }
    	
        //Getting input.
        matchInputToSqlMetaData(pStatement, WSDLBindingOperation.getBindingInput());

        checkOutputAndFault(WSDLBindingOperation);

        // execute the query and get the results
              
        try {
        	// A SQLException from reading parameter metadata inside bindToSQL, or from
        	// executeQuery, becomes a fault; errors while setting values, SQLException included,
        	// come back as a WSIFException.
        	bindToSQL(input, bindPartList, pStatement);
            rs = pStatement.executeQuery();
        }catch(SQLException e) {
        	makeFaultMsg(e, fault);
        	return true;
        }

        // Results are always turned into XML on the client side with OracleXMLQuery; other
        // transform values only log a warning.
        if(!XMLtransform.equals(SQLConstants.XMLTransform_XSU_CLIENT))
          XDSMessages.getInstance(null).warningXMLTransformValueIgnored(opName);
        // create the OracleXMLQuery with the result set
        OracleXMLQuery qry = new OracleXMLQuery(connection, rs);
        
        qry.setMaxRows(-1);

        XMLNode root = (XMLNode)qry.getXMLDOM(0).getDocumentElement();

        // The root element of the generated document goes into the output part named result.
        output.setObjectPart("result",root);
        
        // close the query
        if(qry != null) {
            qry.close();
            qry = null;
        }
        } finally {
        // Result set, statement and connection are closed in that order, whether the output or
        // the fault was filled or an exception is on its way. Any SQLException here is only
        // logged.
        try {
          if(rs != null) {
              rs.close();
              rs = null;
          }
          
          if(pStatement != null) {
	      pStatement.close();
	      pStatement = null;
	  }
          
          if(connection != null) {
              connection.close();
              connection = null;
          }

        }catch(SQLException e) {
            XDSMessages.getInstance(null).warningSQLExceptionClosing(e.getMessage());
        }
        }
        // false tells the caller that the output, not the fault, was filled.
        return false;
  }

  /**
   * Get the port type operation matching this binding operation.
   */
  protected Operation getOperation() throws Exception {
    XDSMessages.getInstance(null).traceEnterOperation();
    Operation operation = null;

    /*
     * Either input or output could be null, in which case
     * we need to use null when it's not specified.
     */
    String inputName=null;
    // When the binding leaves out its input or output element, null is passed for that name in the
    // port type lookup.
    if (WSDLBindingOperation.getBindingInput() != null)
      inputName = WSDLBindingOperation.getBindingInput().getName();
    String outputName=null;
    if (WSDLBindingOperation.getBindingOutput() != null)
      outputName = WSDLBindingOperation.getBindingOutput().getName();

    // get the operation binding using the operationName,inputName,outputName
    operation = 
      WSDLPort.getBinding().getPortType().getOperation(
                  WSDLBindingOperation.getName(), inputName, outputName);
    
    XDSMessages.getInstance(null).traceExitOperation();
    return operation;
  }

  /**
   * Copies the SQLException's vendor error code and message into the fault parts code and message.
   */
  private void makeFaultMsg(SQLException e, WSIFMessage fault) 
    throws WSIFException {
      
      XDSMessages.getInstance(null).errorSQLFault(opName, e.getMessage());
      fault.setIntPart("code", e.getErrorCode());
      fault.setObjectPart("message", e.getMessage());
  }

  private void bindToSQL(WSIFMessage wsifInputMsg,
                         List partList,
                         PreparedStatement ps) 
    throws SQLException, WSIFException {
    String partName = null;
    
    ParameterMetaData pMetaData = ps.getParameterMetaData();
    int sqlBindNum = pMetaData.getParameterCount();

    try {
        // Parameter i+1 gets the part at list position i, so with the list [id, name] part id
        // binds to the first marker and name to the second. With no parameters the loop runs zero
        // times and the list, which may be null, is not read.
        for(int i=0; i<sqlBindNum; i++) {
            partName = (String)partList.get(i);
            Object value = wsifInputMsg.getObjectPart(partName);
            ps.setObject(i+1, value);
        }
    }catch(Throwable t) {
        // Any failure here, such as an index past the end of the list, a non-String entry or a
        // SQLException from setObject, is wrapped as a WSIFException rather than reported as a
        // fault.
        XDSMessages.getInstance(null).errorBindToSQL(t.getMessage());
        msg = XDSMesg.getInstance().getMessage1(XDSMessageBundle.ERROR_BIND_TO_SQL, t.getMessage());
        throw new WSIFException(msg);
    }
  }

  /**
   * Always throws: only request-response calls are handled.
   */
  public void executeInputOnlyOperation(WSIFMessage input) 
    throws WSIFException {
      
      XDSMessages.getInstance(null).errorInputOnlyNotSupported();
      msg = XDSMesg.getInstance().getMessage0(XDSMessageBundle.INPUT_ONLY_NOT_SUPPORTED);
      throw new WSIFException(msg);
  }

}

/*
 * Loads a WSDL definition and answers lookups against it: operations, bindings, SQL statements
 * attached to binding operations, SOAP encoding of inputs, and WSIF services, ports and operations
 * built from the definition. Both constructors read the definition and then index every port type
 * by its QName in wsdlPortTypes. getWSDLOperation reads only that index, so the SQL-string,
 * binding-operation and WSIF-operation lookups depend on it. Service and port lookups go to
 * WSIFUtils each time, and ports are matched by local name only.
 */
package oracle.xds.function.wsdl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.xds.wsif.providers.sql.WSIFOperation_SQL;
import oracle.xds.wsif.wsdl.extensions.sql.SQLOperation;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.WSIFPort;
import org.apache.wsif.WSIFService;
import org.apache.wsif.WSIFServiceFactory;
import org.apache.wsif.util.WSIFUtils;
import org.w3c.dom.Document;

public class WSDLParser {

    //Utility methods

    public static QName StringToQName(String name, Definition definition){
        QName qn = null;
        int i = name.indexOf(':');
        if(i == -1)
           qn = new QName(name);
        else {
           String nsURI = definition.getNamespace(name.substring(0,i));
           qn = new QName(nsURI, name.substring(i+1));
        }
        return qn;
    }

    /**
     * Port type QName to PortType, filled once at construction and never changed afterwards.
     */
    private Map wsdlPortTypes = new HashMap();
    private Definition wsdlDef = null;

    public WSDLParser(InputStream wsdlIS) throws Exception {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setValidating(false);
        dbf.setIgnoringElementContentWhitespace(true);
        // keep external entities and DTDs out of the parsed WSDL
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);

        DocumentBuilder builder = dbf.newDocumentBuilder();
        // The parsed DOM, not the stream, is handed to WSIF so the parser settings above govern
        // how the text is read.
        Document wsdlDoc = builder.parse(wsdlIS);
        wsdlDef = WSIFUtils.readWSDL(null, wsdlDoc);

        // Index every port type so later lookups can go through the map instead of searching the
        // definition again.
        Iterator it = WSIFUtils.getAllItems(wsdlDef, "PortType").keySet().iterator();
        while (it.hasNext()) {
          QName portTypeQName = (QName)it.next();
          PortType portType =
              WSIFUtils.selectPortType(wsdlDef, portTypeQName.getNamespaceURI(), portTypeQName.getLocalPart());
          wsdlPortTypes.put(portTypeQName, portType);

        }
    }

    public WSDLParser(String wsdlURL) throws WSIFException, WSDLException {
        wsdlDef = WSIFUtils.readWSDL(null,wsdlURL);
        Iterator it = WSIFUtils.getAllItems(wsdlDef, "PortType").keySet().iterator();
        while (it.hasNext()) {
          QName portTypeQName = (QName)it.next();
          PortType portType =
              WSIFUtils.selectPortType(wsdlDef, portTypeQName.getNamespaceURI(), portTypeQName.getLocalPart());
          wsdlPortTypes.put(portTypeQName, portType);
        }
    }

    public String getTargetNamespace() {
        return wsdlDef.getTargetNamespace();
    }

    private BindingOperation getBindingOperation(QName serviceName,
                                                 QName portType,
                                                 QName portName,
                                                 String operationName) throws WSIFException {

        // Only the port's local part is used; its namespace plays no part in choosing the port.
        Service service = WSIFUtils.selectService(wsdlDef, serviceName.getNamespaceURI(),
                                                  serviceName.getLocalPart());
        Binding portBinding = service.getPort(portName.getLocalPart()).getBinding();
        return WSIFUtils.getBindingOperation(portBinding,
                                             getWSDLOperation(operationName, portType));
    }

    /**
     * Returns the statement of the first SQLOperation extensibility element on the binding
     * operation, or null when there is none.
     */
    private String getSQLString(BindingOperation bOp){

        List bOpExList = bOp.getExtensibilityElements();
        Iterator bOpIt = bOpExList.iterator();

        while (bOpIt.hasNext()){
            ExtensibilityElement extElem = (ExtensibilityElement)bOpIt.next();
            if(extElem instanceof  SQLOperation)
                return ((SQLOperation)extElem).getStatement();
        }

        return null;
    }

    public  String getSQLString(QName serviceName,
                                QName portType,
                                QName portName,
                                String operationName) throws WSIFException {

        return getSQLString(getBindingOperation(serviceName, portType, portName, operationName));
    }

    /**
     * Linear scan by name; when several operations share a name, the first in the port type's list
     * wins, and null means no match. The port type must be one indexed at construction.
     */
    public Operation getWSDLOperation(String operationName, QName portType){

      PortType portTypeDef = (PortType)wsdlPortTypes.get(portType);
      Iterator opIt = portTypeDef.getOperations().iterator();
      
      while(opIt.hasNext()){
			Operation op = (Operation)opIt.next();
			if(op.getName().equals(operationName)) 
				return op;
		}				

      	return null;
    }

    public Service getDefaultWSDLService() throws WSIFException {
        return WSIFUtils.selectService(wsdlDef, null, null);
    }

    /**
     * Null when the service has no such port or the binding names no port type.
     */
    public QName findPortType(QName portN, QName serviceN) throws WSIFException {
	
        Binding bind = getBinding(portN, serviceN);
        if(bind == null) return null;
	
        PortType pt=bind.getPortType();      
        if(pt == null) return null;
	
        return pt.getQName();
    }

    public Binding getBinding(QName portN, QName serviceN) throws WSIFException {

	Service serv = WSIFUtils.selectService(wsdlDef, serviceN.getNamespaceURI(), serviceN.getLocalPart());
	Port port = serv.getPort(portN.getLocalPart());
	if(port == null) return null;
		
	return port.getBinding();
    }

     /**
      * Decides whether an operation's input is SOAP-encoded. It first looks up the binding
      * operation by name plus input and output names, then falls back to the first operation with
      * that name. Both the operation's first extensibility element and the input's first one must
      * be in the SOAP 1.1 or 1.2 binding namespace.
      */
     public boolean mustSOAPEncodeInput(QName portName, QName serviceN,
				       String opName,
				       String inName, String outName) throws WSIFException {

	
	Binding bind = getBinding(portName, serviceN);
	if(bind == null) return false;
		
	BindingOperation op = bind.getBindingOperation(opName, inName, outName);
	if(op==null){
	 	List ops = bind.getBindingOperations();
		for(int i=0;i<ops.size();i++){
	  		if(((BindingOperation)ops.get(i)).getName().equals(opName)){
	 	    		op=(BindingOperation)ops.get(i);
	    			break;
	  		}
		}
	}
	if (op==null) return false;
		
	ExtensibilityElement opExt = op.getExtensibilityElements().isEmpty() ? null : (ExtensibilityElement)op.getExtensibilityElements().get(0);
	if(opExt == null) return false;
	if(!"http://schemas.xmlsoap.org/wsdl/soap/".equals(opExt.getElementType().getNamespaceURI()) && !"http://schemas.xmlsoap.org/wsdl/soap12/".equals(opExt.getElementType().getNamespaceURI())  )
	  return false;
    
	BindingInput in = op.getBindingInput();       		
	List inExtList = in.getExtensibilityElements();       

	ExtensibilityElement inExt = inExtList.isEmpty() ? null : (ExtensibilityElement)inExtList.get(0);
	if(inExt == null)	  return false;
        
	if(!"http://schemas.xmlsoap.org/wsdl/soap/".equals(inExt.getElementType().getNamespaceURI()) && !"http://schemas.xmlsoap.org/wsdl/soap12/".equals(inExt.getElementType().getNamespaceURI()) )
	   return false;
       	        
                SOAPBody inBody = null;
        
                for(int i=0;i<inExtList.size();i++){

      	   if((inExtList.get(i) instanceof SOAPBody)){

		inBody = (SOAPBody)inExtList.get(i);

      		if (! "encoded".equals(inBody.getUse()))
	  	   return false;
		
      		Iterator it = inBody.getEncodingStyles().iterator();
		while(it.hasNext()){         	
		   // Styles are trimmed before comparison, so surrounding whitespace in the WSDL attribute
		   // does not prevent a match.
		   String style = ((String)it.next()).trim();
	 	   if(style.equals("http://schemas.xmlsoap.org/soap/encoding/"))
	    		return true;
	 	   if(style.equals("http://www.w3.org/2003/05/soap-encoding"))
	    		return true;
		}
	   }
	}
       	
	return false;
    }

    public Definition getDefinition() {
      return wsdlDef;
    }

    public WSIFPort getWSIFPort(QName service, QName portType, QName portName) throws WSIFException {

        return getWSIFService(service, portType).getPort(portName.getLocalPart());
    }

    /**
     * The abstract operation supplies the input and output message names, so createOperation can
     * tell overloaded operations of the same name apart. A null return means the port type has no
     * operation of that name.
     */
    public WSIFOperation getWSIFOperation(QName service, QName port, QName portType, String operation, int fetchSize) throws WSIFException {

        Operation op = getWSDLOperation(operation, portType);

        if (op == null)
            return null;

        String input = op.getInput().getName();
        // A one-way operation has no output.
        String output = op.getOutput() == null ? null : op.getOutput().getName();

        WSIFService wsifSvc = getWSIFService(service, portType);
        WSIFPort wsifPort = wsifSvc.getPort(port.getLocalPart());
        WSIFOperation wsifOp = wsifPort.createOperation(operation, input, output);

        // Fetch size only matters to the SQL provider; other providers' operations ignore it.
        if(wsifOp instanceof WSIFOperation_SQL)
            ((WSIFOperation_SQL)wsifOp).setFetchSize(fetchSize);
        
        return wsifOp;
    }


    /**
     * A null port type leaves the choice of port type to the WSIF factory; a new factory instance
     * is obtained on every call.
     */
    public WSIFService getWSIFService(QName service, QName portType) throws WSIFException {
        Service wsdlSvc = WSIFUtils.selectService(wsdlDef, service.getNamespaceURI(), service.getLocalPart());
        PortType pType = null;
        if(portType != null){
            pType = WSIFUtils.selectPortType(wsdlDef, portType.getNamespaceURI(), portType.getLocalPart());
        }

        WSIFServiceFactory svcF = WSIFServiceFactory.newInstance();

        return svcF.getService(wsdlDef,
                               wsdlSvc,
                               pType);
    }
}

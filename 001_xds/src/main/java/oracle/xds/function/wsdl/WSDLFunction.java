/*
 * Exposes one WSDL operation as an XQuery function. The constructor gets a WSDLParser from
 * ConfigurationCache and resolves the service, port type, port and operation. It records the name,
 * WSDL type and XQuery type of each input and output part, checking them against the configured
 * part list. invoke creates a WSIF operation on every call, turns the argument items into input
 * parts, runs the request-response exchange and turns the output parts into typed items; errors
 * are reported through logError. When SQLFunction accepts this function, the SQL-related queries
 * at the end delegate to sqlFn.
 */
package oracle.xds.function.wsdl;

import com.oracle.oc4j.wsif.providers.jaxrpc.WSIFOperation_JaxRpc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import oracle.j2ee.ws.common.util.QNameAdapter;
import oracle.xds.client.XQSError;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.InputParamsType;
import oracle.xds.config.MappingType;
import oracle.xds.config.PartType;
import oracle.xds.config.QN;
import oracle.xds.config.TypeMapType;
import oracle.xds.config.WsdlSourceType;
import oracle.xds.config.XDSConfigConstants;
import oracle.xds.function.XDSFunction;
import oracle.xds.function.XDSFunctionTypes;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.ConfigurationCache;
import oracle.xds.util.XDSUtil;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.XQException;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xml.xqxp.functions.builtIns.FNUtil;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFMessage;
import org.apache.wsif.WSIFOperation;
import org.apache.wsif.WSIFService;
import org.w3c.dom.Element;

/**
 * WSDL Function implementation
 */

public class WSDLFunction extends XDSFunction {
        
    /**
     * Trimmed configured function name, used only to label trace, warning and error messages.
     */
    private String         srcName = null;
                                 
    /**
     * WSIF service for the resolved service and port type; the constructor registers the custom
     * type mappings on it, while invoke gets its operations through wsdlParser instead.
     */
    private WSIFService    wsifSvc = null;
    
    Definition            wsdlDef = null;
    
    /**
     * Parser for the configured WSDL URL. The constructor uses it for every lookup, and each
     * invoke uses it again to create a fresh WSIF operation.
     */
    private WSDLParser    wsdlParser = null;
                                  
    /**
     * The configured service, or the WSDL's default service when none is configured.
     */
    private QName         serviceName = null;
                                 
    private QName         portName = null;
                                 
    /**
     * Taken from the configuration as given, without the trimming that the service, port and port
     * type names get.
     */
    private String        operationName = null;
                                 
    /**
     * The configured port type, or the one the parser finds for portName within serviceName.
     */
    private QName         portType = null;
                                 
    /**
     * Index i here matches inputParamNames[i], inputWSDLTypes[i] and argument i of invoke; the
     * array length is the function's arity.
     */
    private OXMLSequenceType[] inputParamTypes = null; 
               
    /**
     * Each entry is the part's type name, or its element name when the part has no type;
     * makeSOAPElement writes it into xsi:type when encoding.
     */
    private QName[] inputWSDLTypes = null;
                                 
    private String[] inputParamNames = null;
                                 
    /**
     * Filled in the iteration order of the output message's part map. buildOutputMessage pairs
     * entry i with the i-th part it reads.
     */
    private OXMLSequenceType[] outputParamTypes = null; 
               
    private QName[] outputWSDLTypes = null;
                                 
    private String[] outputParamNames = null;
                                      
    /**
     * MappingType entries from the configured type map, or null when there is no type map.
     */
    private List mappings = null;
                                 
    /**
     * Passed to getWSIFOperation on every call; a negative configured value is clamped to 0.
     */
    private int fetchSize = 1;
                                 
    private String opBindingNS = null;
    
    /**
     * Set only when SQLFunction.isSQLFunction(this) returns true; the SQL query methods at the end
     * delegate to it and fall back to defaults otherwise.
     */
    private SQLFunction  sqlFn = null;

    /**
     * True when the parser reports that the operation's input must be SOAP-encoded;
     * makeSOAPElement then adds an xsi:type attribute to each atomic SOAP part.
     */
    private boolean encodeInput = false;

    /**
     * Does no setup: every field keeps its initializer (null references, fetchSize 1, encodeInput
     * false).
     */
    protected  WSDLFunction()
    {
      //used for subclass
    }
    /**
    * Creates the function from its WSDL source configuration
    * @param srcType  the schema defining an XDS Function
    * @param bindPrefs The binding prefixes for this Function
    */
    public WSDLFunction(WsdlSourceType srcType, 
                                  BindPrefixType bindPrefs) throws XQException
    {
      // The prefixes map, errorMsg, errorChoice and logError used in this class come from
      // XDSFunction.
      super(srcType, bindPrefs);
      srcName = srcType.getFunctionName().getValue().trim();
      
      // The service is optional; its local part is trimmed only when present, and its namespace
      // comes from getNS.
      QN service = srcType.getService();
      if(service != null)
      {
        String lp = service.getValue();
        if(lp != null )
           lp = lp.trim();
         
         serviceName = new QName(getNS(service), lp);
      }
      // A missing port type is left null here and looked up once the WSDL has been parsed.
      QN pt =  srcType.getPortType();
      portType = pt == null? null: 
          new QName(getNS(pt), pt.getValue().trim());
      // Unlike the service and port type, the port is read without a null check, so the
      // configuration must supply one.
      portName = new QName(getNS(srcType.getPort()), 
                                     srcType.getPort().getValue().trim());

      operationName = srcType.getOperation();
            
      TypeMapType map = srcType.getTypeMap();
      if(map != null)
         mappings = map.getMapping();   
       fetchSize = srcType.getFetchSize();

      // Example: a configured fetch size of -5 becomes 0, while 0 and any positive value are kept.
      if(fetchSize < 0)
          fetchSize = 0; 
              
      String wsdlURL = srcType.getWsdlURL();
      
      XDSMessages.getInstance(null).traceParsingWSDL(wsdlURL);

      try
      {
         // All parser lookups up to getWSIFService sit in this try, so an exception from any of
         // them reaches the catch below.
         wsdlParser = ConfigurationCache.getParsedWSDL(wsdlURL);
         if(serviceName == null )
         {
            serviceName = 
                       wsdlParser.getDefaultWSDLService().getQName();
         }
         
         if(portType == null)
         {
            // Runs only when no port type was configured; if the parser finds none, the next check
            // logs a configuration error.
            portType = wsdlParser.findPortType(portName, serviceName);
         }
         if(portType == null)
         {
             logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_WSDL_NO_PORT_TYPE); 
         }
         wsifSvc = wsdlParser.getWSIFService(serviceName,portType);
      }catch (Exception e)
      {
        // Any exception from parsing or lookup is rethrown as an XQException carrying only its
        // message.
        throw new XQException(e.getMessage());
      }
      // The operation is looked up by name within the resolved port type; a null result is logged
      // as an unknown operation.
      Operation op = wsdlParser.
              getWSDLOperation(operationName,portType);
      if(op == null)
      {
         XDSMessages.getInstance(null).warningErrorWSDLUnknownOperation(operationName);
         logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_WSDL_UNKNOWN_OPERATION, operationName);
      }

      // The input message fixes the arity and the argument types. typeMatch stays empty when no
      // input parameters are configured, and registerInputMessageTypes treats empty as "strict".
      Message m = op.getInput().getMessage();
      String typeMatch = "";

      if(srcType.getInputParameters() != null)
          typeMatch = srcType.getInputParameters().getTypeMatch();
      this.registerInputMessageTypes(m, 
                    getSignature(srcType), typeMatch);
      // Output part types must be registered before getReturnType or invoke is used, since both
      // read outputParamTypes.
      m = op.getOutput().getMessage();
      this.registerOutputMessageTypes(m);
      
      //check if operation has RPC/encoded style binding
      try
      {
       // The input and output names are passed with the operation name, and the result is read by
       // every later call that builds SOAP parts.
       this.encodeInput = 
                 
                 wsdlParser.mustSOAPEncodeInput(portName, 
                     serviceName, operationName, 
                     op.getInput().getName(), op.getOutput().getName());
      }catch (Exception we)
      {
          throw new XQException(we.getMessage());
      }

      // Custom type mappings are registered here, resolving the XML type through the binding
      // prefixes and loading classes with the thread context class loader. A failing mapping is
      // reported as a configuration error, and the loop then continues.
      if(mappings != null)
      {
        Iterator classesIt = mappings.iterator();

        while (classesIt.hasNext())
        {
          try{   
          MappingType mapping = (MappingType)classesIt.next();
          QName typeQName = XDSConfigConstants.makeQName(
              mapping.getXmlType(), prefixes);
          
          String javaTypeEquiv = mapping.getTypeClass();
          
          wsifSvc.mapType(typeQName, Thread.currentThread().
             getContextClassLoader().loadClass(javaTypeEquiv ));
          }catch (Exception e)
          {
            logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_GENERIC_XDS_FUNCTION, e.getMessage()); 
          }
        }
      }

      // SQL delegation is decided only after the input and output types are registered, since
      // SQLFunction receives this fully set-up function.
      if(SQLFunction.isSQLFunction(this))
      {
        try
        {
          sqlFn = new SQLFunction(this);      
        }catch (WSIFException we)
        {
          XDSMessages.getInstance(null).warningErrorWSDLUnknownOperation(operationName);
          // A WSIFException while building the delegate is reported as an unknown operation and
          // aborts construction.
          throw new XQException(errorMsg.getMessage1(XDSMessageBundle.ERROR_WSDL_UNKNOWN_OPERATION, operationName));
        }
        
      }
       // A second pass over the same mappings resolves the namespace through getNS and loads
       // classes with Class.forName, which uses this class's defining loader. A failure here only
       // produces a warning that names the class and the function.
       if(mappings != null)
      {
        Iterator classesIt = mappings.iterator();

        while (classesIt.hasNext())
        {
          MappingType mapping = (MappingType)classesIt.next();
          QN xmlT = mapping.getXmlType();
          QName xmlType = new QName(getNS(xmlT), xmlT.getValue().trim());
          try
          {
            wsifSvc.mapType(xmlType, Class.forName(mapping.getTypeClass()));
          }catch (Exception ex)
          {
             XDSMessages.getInstance(null).warningJavaMapClassNotFound(
                  mapping.getTypeClass(), this.srcName);
          }
        }
       }
    }
  /**
   * Get the type of the ith argument of this function
   */
   public OXMLSequenceType getArgType(int argIndex)
   {
     // No bounds check: an index outside 0..getNumberArgs()-1 throws
     // ArrayIndexOutOfBoundsException.
     return this.inputParamTypes[argIndex]; 
   }
  /**
   * Get the number of arguments
   */
  public int getNumberArgs()
  {
      // Equals the number of parts in the WSDL input message, whether or not a part list was
      // configured.
      return this.inputParamTypes.length;
  }
  /**
   * Get the type of the return value of this function
   */
  public OXMLSequenceType getReturnType()
  {
      // Several output parts become several items in the result (one per part read), so the
      // declared type is any number of items.
      if(outputParamTypes.length > 1) 
      {
         return OXMLSequenceType.ITEM_ZERO_OR_MORE;
      }     
      OXMLSequenceType retType =  outputParamTypes[0];
      
      // For these two error choices a copy of outputParamTypes[0] becomes optional, leaving the
      // stored type, which may be a shared registry type, as it is. The final return is reached
      // only from this branch.
      if(errorChoice.equalsIgnoreCase("dynamicError") ||
               errorChoice.equalsIgnoreCase("emptySequence"))
          retType = OXMLSequenceType.createSequenceType(retType, 2);
      else
      if(retType.isOfTypeIgnoreOccurence(OXMLSequenceType.TSTRING) ||
              retType.isOfTypeIgnoreOccurence(OXMLSequenceType.NODE_ONE))
      {
        // Under other error choices, string and node types are returned as registered, while other
        // atomic types widen to an optional item; for example, an xs:int output is declared as
        // item?.
        return retType;
      }else
      {
          return OXMLSequenceType.ITEM_ZERO_OR_ONE;
      }
      return retType;
  }
    public OXMLSequence invoke(OXMLFunctionContext ctx,
                               OXMLSequence[] args) throws XQException
    {
    WSIFOperation wsifOp = null;
    boolean isFault;

    // When errors have already been collected, every call returns the error sequence without
    // contacting the service.
    if (m_preInvokeErrors.size() > 0)
    {
      // report already detected errors
      return createSequenceWithError(ctx);
    }

    // get the wsif operation
    try
    {
      // A new WSIF operation is created on each call, so no operation state carries over between
      // invocations.
      wsifOp = wsdlParser.getWSIFOperation(serviceName,
                                                portName,
                                                portType,
                                                operationName,
                                                fetchSize);
    }catch(WSIFException ex)
    {
         // A failure to create the operation is traced with the function name and returned as a
         // source access error.
         XDSMessages.getInstance(null).errorGenericXDSFunction(ex.getMessage(),
                                                               srcName );
         return logError(ctx, XQSError.XQSERR_SRC_ACCESS,
                         null, ex.getMessage());                                                     
    }
    // The output, fault and input messages all come from the same operation, so the exchange below
    // fills the first two.
    WSIFMessage wsifOutput = wsifOp.createOutputMessage();
    WSIFMessage wsifFault = wsifOp.createFaultMessage();
    WSIFMessage wsifInput = wsifOp.createInputMessage();

    // JAX-RPC operations get their input parts as SOAP elements
    boolean isSOAP = wsifOp instanceof WSIFOperation_JaxRpc;

    try
    {
      // Conversion errors, such as a NumberFormatException from an integer argument, surface here
      // as parameter errors.
      buildInputMessage(ctx, args, wsifInput, isSOAP, encodeInput);
    }catch(Exception ex)
    {
      String cause = ex.getMessage();

      // Exceptions such as NullPointerException can have a null message; toString then supplies at
      // least the exception class name.
      if(cause == null || cause.length() == 0)
      {
        cause = ex.toString();
      }
      XDSMessages.getInstance(null).errorGenericXDSFunction(cause, srcName);
      return logError(ctx, XQSError.XQSERR_PARAM,
                      null, cause);
    }

    try
    {
      XDSMessages.getInstance(null).traceCallWS(this.getFunctionName());
      // Returns true when the service answered with a fault, which fills wsifFault instead of
      // wsifOutput.
      isFault = wsifOp.executeRequestResponseOperation(wsifInput,
                                                     wsifOutput,
                                                     wsifFault);
    } catch(SOAPFaultException fex)
    {
      // The report grows piece by piece: the fixed sentence, then the fault code and actor when
      // present, then each detail entry.
      StringBuffer stb = new StringBuffer();
      stb.append("Web Service call raised javax.xml.rpc.soap.SOAPFaultException");
      if(fex.getFaultCode() != null)
         stb.append(". Fault code: " + fex.getFaultCode().toString());
      if(fex.getFaultActor() != null)   
         stb.append(". Fault actor: " + fex.getFaultActor() );
      // Every detail entry is serialized into the report, and entries that give null text are
      // skipped. A fault without a detail element has none.
      Iterator dets = fex.getDetail() == null ? Collections.EMPTY_LIST.iterator() : fex.getDetail().getDetailEntries();

      while(dets.hasNext())
      {
        // Each detail entry is cast to XMLNode, so the SOAP implementation must hand back Oracle
        // parser nodes.
        String sd = XDSUtil.xmlNodeToString(
                    (XMLNode)dets.next());
        if(sd != null)
        {
          stb.append(". Detail: "+ sd);
        }
      }
      return logError(ctx, XQSError.XQSERR_SRC_ERROR,
                       XDSMessageBundle.ERROR_DATASOURCE_CALL, stb.toString());
    } catch (Exception ex)
    {
      // Any other failure during the call is reported as a source access error with the
      // exception's message.
      return logError(ctx, XQSError.XQSERR_SRC_ACCESS, 
                      XDSMessageBundle.ERROR_DATASOURCE_CALL, ex.getMessage());
    }

    // Created before the branch because buildOutputMessage fills it in place.
    OXMLSequence result = ctx.createSequence();

    // If actual output parts are present (true from the operation means it filled the fault)
    if (!isFault && wsifOutput.getMessageDefinition() != null)
    {
      buildOutputMessage(wsifOutput, ctx, result);
      return result;
    } else

    // If actual fault parts are present
    if (wsifFault.getMessageDefinition() != null)
    {
      // The name and value iterators are walked in step; with parts a and b the message ends "
      // a=<value>  b=<value>", with no separator between entries.
      Iterator namesI = wsifFault.getPartNames();
      Iterator partsI = wsifFault.getParts();
      StringBuffer msg = new StringBuffer(
                                "WSIF Operation returned fault " +
                                wsifFault.getName() + ":" + "\n");
      // Aggregate all parameters
      while (namesI.hasNext())
      {
        msg.append("  " + (String) namesI.next() + "=" +
                   partsI.next().toString());
      }
      XDSMessages.getInstance(null).warningWSDLFault(srcName, msg.toString());
      return logError(ctx, XQSError.XQSERR_SRC_ERROR,
                       XDSMessageBundle.WARNING_WSDL_FAULT,  msg.toString());
    } else
    {
      // Reached when neither an output nor a fault message definition is present after the call.
      return logError(ctx, XQSError.XQSERR_INTERNAL,
                      XDSMessageBundle.ERROR_WSDL_EMPTY_OUT_FAULT);
    }
  }
    private void buildOutputMessage(WSIFMessage wsifOutput, 
        OXMLFunctionContext ctx, OXMLSequence result)
    {
        // Parts actually returned take precedence. Otherwise the definition's javax.wsdl Part
        // objects are iterated, and their toString supplies the text.
        Map outPartsMap = null;
        Iterator it = null;
        if(wsifOutput.getParts().hasNext())
        {
          it = wsifOutput.getParts();
                }else
                {
              outPartsMap = wsifOutput.getMessageDefinition().getParts();
                  it = outPartsMap.values().iterator();
        }

        // The loop stops at whichever runs out first, the parts or the registered types, so extra
        // returned parts are ignored.
        for(int i = 0; it.hasNext() && i < outputParamTypes.length; ++i)
        {

               OXMLItem item = ctx.createItem();
            OXMLSequenceType t = outputParamTypes[i];
            Object retObj = it.next();

            // A null part is skipped with a warning and adds no item, but the continue still
            // advances i, so the next part is paired with the next type.
            if(retObj == null)
            {
              XDSMessages.getInstance(null).warningErrorEmptySequence(operationName);
              continue;
            }
            XMLNode res = null;

              // For a SOAPElement, the first child named after output part i supplies the value;
              // when there is no such child, res stays null.
              if(retObj instanceof SOAPElement)
              {
                Iterator iter = ((SOAPElement)retObj).
                  getChildElements(new QNameAdapter(outputParamNames[i]));
                if(iter.hasNext())
                  res = (XMLNode)iter.next();
              }
              XMLNode retNode = (retObj instanceof XMLNode)?
                               (XMLNode)retObj: null;

            // Text comes from the matching child, then from the part itself when it is an XMLNode,
            // and otherwise from toString.
            String val = res != null? res.getText():
                            ( retNode != null? retNode.getText():
                        retObj.toString());
            XDSMessages.getInstance(null).traceWSDLResultPart(
                srcName, Integer.toString(i),
                        val);
            try
            {
              // A conversion failure, such as non-numeric text for xs:int, is logged as a parameter
              // error, and the item is still appended to the result.
              setItemWithType(t, item, res != null? res: retNode, val);
            }catch (Exception e)
            {
              logError(ctx, XQSError.XQSERR_PARAM, XDSMessageBundle.ERROR_OUTPUT_PART, val, e.getMessage());
            }

               // The item is appended even when the conversion above failed, so the result keeps
               // one entry per non-null part.
               result.appendItem(item);
        }        
    }
    /**
     * Node types are tested first and then atomic types, and the first matching branch wins. A
     * type matching no branch leaves the item untouched. Parse errors propagate to the caller.
     */
    public static void setItemWithType(OXMLSequenceType t, OXMLItem item, XMLNode res, String val)
    {
                if(t.isNode())
                {
                        item.setNode(res);
                }
                else
                if(t.isOfType(OXMLSequenceType.TSTRING))
                {
                        item.setString(OXMLSequenceType.TSTRING, val);
                }else
                if(t.isOfType(FNUtil.TINT))
                {
                        // Integer.parseInt rejects text such as "12.0" or "abc" with a
                        // NumberFormatException.
                        item.setInt(FNUtil.TINT, Integer.parseInt(val));
                }else
                if(t.isOfType(FNUtil.TLONG))
                {
                    // xs:long values are stored as decimals, built from the parsed long.
                    item.setDecimal(FNUtil.TLONG, BigDecimal.valueOf(Long.parseLong(val)));
                }else
                if(t.isOfType(OXMLSequenceType.TINTEGER))
            {
              try
              {
              // Values that fit in an int are stored as ints; "3000000000" overflows parseInt and
              // is stored through BigInteger as a decimal, while "1.5" fails both parses and the
              // exception escapes.
              int iRep = Integer.parseInt(val);
              item.setInt(OXMLSequenceType.TINTEGER, iRep);
              }catch (NumberFormatException e)
              {
                item.setDecimal(OXMLSequenceType.TINTEGER, new BigDecimal(new BigInteger(val)));
              }

            }
            else
                if(t.isOfType(OXMLSequenceType.TDECIMAL))
            {
              try
              {
              // Example: "42" is stored as an int, while "4.25" fails parseInt and becomes a
              // BigDecimal.
              int iRep = Integer.parseInt(val);
              item.setInt(OXMLSequenceType.TDECIMAL, iRep);
              }catch (NumberFormatException e)
              {
                item.setDecimal(OXMLSequenceType.TDECIMAL, new BigDecimal(val));
              }

            }
            else
                if(t.isOfType(OXMLSequenceType.TDOUBLE))
            {
                    item.setDouble(OXMLSequenceType.TDOUBLE, Double.parseDouble(val));
                }
                else
                if(t.isOfType(OXMLSequenceType.TFLOAT))
                {
                      // The float is parsed with float precision and then widened into the double
                      // setter.
                      item.setDouble(OXMLSequenceType.TFLOAT, Float.parseFloat(val));
                }
                else
                if(t.isOfType(OXMLSequenceType.TBOOLEAN))
                {
                     // Boolean.valueOf yields true only for "true" in any case, so "1" becomes
                     // false.
                     item.setBoolean(OXMLSequenceType.TBOOLEAN, Boolean.valueOf(val).booleanValue());
                }
                else
                 if(t.isOfType(OXMLSequenceType.TANYURI))
                 {
                    item.setString(OXMLSequenceType.TANYURI, val);
                }
                else
                if(t.isOfType(OXMLSequenceType.THEXBINARY))
                {
                    item.setString(OXMLSequenceType.THEXBINARY, val);
                }
                else
                if(t.isOfType(OXMLSequenceType.TBASE64BINARY))
                {
                    item.setString(OXMLSequenceType.TBASE64BINARY, val);
                }
                else
                if(t.isOfType(OXMLSequenceType.TDATETIME))
                {
                    // dateTime text is set as a string and then converted by the item, so a
                    // malformed lexical form fails in convert.
                    item.setString(OXMLSequenceType.TSTRING, val);
                    item.convert(OXMLSequenceType.TDATETIME);
                }
                else
                if(t.isOfType(OXMLSequenceType.TDTDURATION))
                    {
                        try
                      {
                        // A plain numeric value goes straight to setDuration; a lexical form such
                        // as "PT1H" fails parseDouble and is converted from its string instead.
                        double dRep = Double.parseDouble(val);
                    item.setDuration(OXMLSequenceType.TDTDURATION, 0,  dRep);
                      }catch (NumberFormatException e)
                      {
                        item.setString(OXMLSequenceType.TSTRING, val);
                        item.convert(OXMLSequenceType.TDTDURATION);
                      }
                    }
                    else
                    if(t.isOfType(OXMLSequenceType.TYMDURATION))
                    {
                        try
                      {
                        // An integer value goes straight to setDuration; a lexical form such as
                        // "P1Y2M" fails parseInt and is converted from its string.
                        int iRep = Integer.parseInt(val);
                        item.setDuration(OXMLSequenceType.TYMDURATION, iRep, 0.0d);
                      }catch (NumberFormatException e)
                      {
                        item.setString(OXMLSequenceType.TSTRING, val);
                        item.convert(OXMLSequenceType.TYMDURATION);
                      }
                    }
                    else
                    if(t.isOfType(OXMLSequenceType.TDURATION))
                    {
                        // General durations always go through string conversion, with no numeric
                        // shortcut.
                        item.setString(OXMLSequenceType.TSTRING, val);
                        item.convert(OXMLSequenceType.TDURATION);
                    }
    }
    private void buildInputMessage(OXMLFunctionContext ctx, 
             OXMLSequence[] args, 
             WSIFMessage wsifInput, 
             boolean isSOAP,
             boolean encode) throws Exception
    {
        // A zero-argument call leaves the input message with no parts set.
        if(args.length > 0)
        {
            for(int i = 0; i < args.length; ++i)
            {
                     // Each argument sequence is advanced to its first item, and only that item is
                     // sent; any later items in the sequence are ignored.
                     args[i].next();
                OXMLItem item = args[i].getItem();

                OXMLSequenceType type = item.getItemType();
                // A node argument becomes an Element part: an element node is sent as is, and a
                // document node sends its first child.
                if(type.isNode())
                {
                   XMLNode node = item.getNode();
                       Element element = null;

                       if (node.getNodeType() == XMLNode.ELEMENT_NODE ||
                           node.getNodeType() == XMLNode.DOCUMENT_NODE)
                       {
                               if (node.getNodeType() == XMLNode.ELEMENT_NODE)
                               {
                                       element = (Element) node;
                               }
                               else
                               {
                                       element = (Element) node.getFirstChild();
                               }
                       }else
                       {
                               // Any other node kind is logged as unsupported, and element stays
                               // null, so a null part is still set under this name.
                               logError(ctx,XQSError.XQSERR_PARAM,
                                XDSMessageBundle.UNSUPPORTED_NODE_TYPE_ARG, Integer.toString(i));
                       }
                    wsifInput.setObjectPart(inputParamNames[i], element);

                }else
                {

                    String itemValue = item.getLexicalValue();
                    // For JAX-RPC operations every atomic argument goes out as a SOAP element
                    // holding its lexical value, whatever its XQuery type.
                    if (isSOAP == true)
                    {

                      XDSMessages.getInstance(null).traceInputSOAPPart(srcName,
                        inputParamNames[i],itemValue);        

                        // A new factory is created for each SOAP argument.
                        SOAPFactory soapfactory = SOAPFactory.newInstance();

                        // "xsd" is used as the prefix only when the WSDL type name has none, and
                        // it matters only when encode is true.
                        Object o = makeSOAPElement(soapfactory,
                                            inputParamNames[i],
                                            inputWSDLTypes[i],
                        "xsd", itemValue, encode);
                        wsifInput.setObjectPart(inputParamNames[i], o);
                    } else if (type.isOfType(OXMLSequenceType.TSTRING) == true)
                    {
                        // Non-SOAP operations get typed parts, chosen by the first matching type
                        // test in the order below.
                        wsifInput.setObjectPart(inputParamNames[i], itemValue);
                    } else if (type.isOfType(FNUtil.TINT) == true)
                    {

                    wsifInput.setIntPart(inputParamNames[i], Integer.parseInt(itemValue));
                    } else if (type.isOfType(FNUtil.TLONG) == true)
                    {

                        wsifInput.setLongPart(inputParamNames[i], Long.parseLong(itemValue));
                    } else if (type.isOfType(OXMLSequenceType.TINTEGER) == true)
                    {

                        // xs:integer goes out as a long. A value such as "10000000000000000000" is
                        // outside long range, and the NumberFormatException reaches invoke, which
                        // reports it as a parameter error.
                        wsifInput.setLongPart(inputParamNames[i], Long.parseLong(itemValue));
                    } else if (type.isOfType(OXMLSequenceType.TDECIMAL)  == true)
                    {

                        // xs:decimal goes out as a double, so a value such as
                        // "12345678901234567890.5" loses digits.
                        wsifInput.setDoublePart(inputParamNames[i], Double.parseDouble(itemValue));
                    } else if (type.isOfType(OXMLSequenceType.TDOUBLE) == true)
                    {

                        wsifInput.setDoublePart(inputParamNames[i], Double.parseDouble(itemValue));
                    } else if (type.isOfType(OXMLSequenceType.TFLOAT) == true)
                    {
                        wsifInput.setFloatPart(inputParamNames[i], Float.parseFloat(itemValue));
                    } else if (type.isOfType(OXMLSequenceType.TBOOLEAN) == true)
                    {
                        wsifInput.setBooleanPart(inputParamNames[i], Boolean.valueOf(itemValue).booleanValue());
                    } else if (type.isOfType(OXMLSequenceType.TDATETIME)== true)
                    {
                        // dateTime, the duration types, anyURI and both binary types are all sent
                        // as their lexical strings.
                        wsifInput.setObjectPart(inputParamNames[i], itemValue );
                    }else if (type.isOfType(OXMLSequenceType.TDTDURATION)== true
                        ||
                        type.isOfType(OXMLSequenceType.TYMDURATION)== true
                            ||
                    type.isOfType(OXMLSequenceType.TDURATION)== true )
                    {
                        wsifInput.setObjectPart(inputParamNames[i], itemValue);
                    }                     
                    else if (type.isOfType(OXMLSequenceType.TANYURI) == true)
                        {

                            wsifInput.setObjectPart(inputParamNames[i], itemValue);
                        
                        }
                    else if (type.isOfType(OXMLSequenceType.THEXBINARY) == true)
                        {

                            wsifInput.setObjectPart(inputParamNames[i], itemValue);
                        }
                    else if (type.isOfType(OXMLSequenceType.TBASE64BINARY) == true)
                        {

                            wsifInput.setObjectPart(inputParamNames[i], itemValue);
                        }
                    else
                    {
                            // An unsupported atomic type is logged and no part is set for it, but
                            // the remaining arguments are still processed.
                            logError(ctx,XQSError.XQSERR_PARAM,
                                XDSMessageBundle.ERROR_UNSUPPORTED_INPUT_PARAM_TYPE, type.toString());

                    }
                }
            }
       }
    }
    public static SOAPElement makeSOAPElement(SOAPFactory soapfactory, 
                  String tag, QName typeN, String dfltPref, String value,
                  boolean encode) throws SOAPException
        {
            SOAPElement element = soapfactory.createElement(tag);
            if(encode)
            {
                String prefix = typeN.getPrefix();
                String typeNSURI = typeN.getNamespaceURI();
                if(prefix == null || prefix.length() == 0)
                {
                  prefix = dfltPref;
                }
                element.addNamespaceDeclaration(prefix, typeNSURI);
                Name typeAttrN = 
                    soapfactory.createName("type",
                                           "xsi",
                                   "http://www.w3.org/2001/XMLSchema-instance");
                element.addAttribute(typeAttrN, prefix +":" + typeN.getLocalPart());

            }
            if(value != null)
               element.setValue(value);

            return element;
        }

    /**
     * Returns the configured parts in configured order, or null when no input parameters or no
     * parts are configured. null tells registerInputMessageTypes to take part order from the WSDL.
     */
    private List/*<PartType>*/ getSignature(WsdlSourceType srcType)
    {
      InputParamsType inParams = srcType.getInputParameters();

      if(inParams == null)
        return null;
      List parts = inParams.getPart();
      ArrayList ret = null;

      if(parts.size() > 0)
      {
        Iterator it = parts.iterator();
        ret = new ArrayList(parts.size());

        while(it.hasNext())
        {
          PartType part = (PartType)it.next();
          ret.add(part);
        }
        return ret;
      }

      return null;
    }
      /**
       * Fills the three input arrays, one slot for each part of the WSDL input message. A
       * configured signature fixes argument order and names, and typeMatch decides whether a type
       * disagreement is an error or a warning.
       */
      private void registerInputMessageTypes(Message msg,
          List/*<PartType>*/ signature, String typeMatch) throws XQException
    {
      // Parts are taken in the order the WSDL message defines them; this order is used only when
      // no signature is configured.
      List parts = msg.getOrderedParts(null);
      int count = parts.size();
      boolean tMatch = true;

      // The configured part list must name every part of the WSDL input message. A count mismatch
      // is reported as a configuration error.
      if(signature != null && count != signature.size())
      {
        logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_INPUT_PARAMS_NUMBER, msg.getQName().toString());
      }

      // Null or blank means "strict". Any other value besides "none" is logged, and tMatch then
      // keeps its initial true.
      if(typeMatch == null || typeMatch.trim().equals(""))
          typeMatch = "strict";


      if(typeMatch.trim().equalsIgnoreCase("strict"))
      {
        tMatch = true;
      } else
      if(typeMatch.trim().equalsIgnoreCase("none"))
      {
        tMatch = false;
      }else
      {
         logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_TYPE_MATCH_VALUE, typeMatch);
      }

      inputParamTypes = new OXMLSequenceType[count];
      inputParamNames = new String[count];
      inputWSDLTypes = new QName[count];

      // Without a configured signature, arguments follow WSDL part order, and a warning is issued
      // when there are parts.
      if(signature == null && count > 0)
      {
        XDSMessages.getInstance(null).warningNoPartOrderConfig(srcName);
      }

      for(int i = 0; i < count; ++i)
      {
         Part part = null;
         String pN = null;
         PartType param = null;

         // Argument i takes the name from configured part i and looks up the WSDL part by that
         // name, so configured order overrides WSDL order.
         if(signature != null )
         {
            param = (PartType)signature.get(i);
            pN = param.getName();
            part = msg.getPart(pN);
                if(part == null)
                {
                  logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_INPUT_PARAM_NAME_MATCH,
                      pN, msg.getQName().toString());
                }
                inputParamNames[i] = pN;
         }else
         {
             part = (Part)parts.get(i);
             inputParamNames[i] = part.getName();
         }
         // Element-based parts have no type name, so their element name is used for lookups and
         // xsi:type.
         QName wsdlTypeQName = part.getTypeName();

         if(wsdlTypeQName == null)
         {
            wsdlTypeQName = part.getElementName();
         }
         inputWSDLTypes[i] = wsdlTypeQName;
         String wsdlTypeName = wsdlTypeQName.toString();
            OXMLSequenceType xqTypeEquiv = null;

           //get the single-occurrence xquery schema equiv
         xqTypeEquiv = (OXMLSequenceType)XDSFunctionTypes.
                     schema2XQueryRegistry.get(wsdlTypeName);

            if(xqTypeEquiv == null)
            {
         //get the multiple occurrence xquery schema equiv (possibly)
            xqTypeEquiv = (OXMLSequenceType)XDSFunctionTypes.
                schema992XQueryRegistry.get(wsdlTypeName);
            }

        // With no registry match, the configured type is used when a signature exists; otherwise
        // the generic "any" entry is used.
        if(xqTypeEquiv == null)
        {
          if(param != null)
             xqTypeEquiv = this.getOXMLSeqType(param, null);
          else
        //get the generic "any" type
           xqTypeEquiv = (OXMLSequenceType)XDSFunctionTypes.
                     schema2XQueryRegistry.get("any");

       }

       if(param != null)
       {  
          // The configured type is compared with the chosen type through isOfType.
          OXMLSequenceType xqTypeEquivXDS = this.getOXMLSeqType(param, null);

          // Under strict matching, a mismatch between the WSDL-derived type and the configured
          // type is reported as a configuration error. Under "none" it only produces a warning,
          // and the WSDL-derived type is kept.
          if(!xqTypeEquiv.isOfType(xqTypeEquivXDS ) )
          {
              if(tMatch)
                  logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_INPUT_PARAM_TYPE_MATCH, wsdlTypeName, param.getName());
              else
                  XDSMessages.getInstance(null).warningInputParamTypeMatch(wsdlTypeName,
                                                                               param.getName(), srcName);
          
          }
       }
            this.inputParamTypes[i] = xqTypeEquiv;

      }
    }
                    
      /**
       * Fills the three output arrays in the iteration order of the message's part map;
       * buildOutputMessage relies on that order matching the parts returned at call time.
       */
      private void registerOutputMessageTypes(Message msg) throws XQException
    {   
                         
            Map parts = msg.getParts(); 
         
            this.outputParamTypes = new 
                          OXMLSequenceType[parts.size()];
            this.outputParamNames = new String[parts.size()];
            this.outputWSDLTypes = new QName[parts.size()];
                                  
                                               
                                       
            int i = 0;
                                                  
               Iterator it = parts.keySet().iterator(); 
               while(it.hasNext())
                      { 
                        Part part = (Part)parts.get(it.next());
                        this.outputParamNames[i] = part.getName();
                                   
                        QName wsdlTypeQName = part.getTypeName();
                        if(wsdlTypeQName == null)
                        {
                           wsdlTypeQName = part.getElementName();
                        }
                                   
                        this.outputWSDLTypes[i] = wsdlTypeQName;
                        // Lookups use the same "{namespace}local" key form as the input
                        // registration.
                        String wsdlTypeName = wsdlTypeQName.toString();
                        OXMLSequenceType xqTypeEquiv = null;
                                           
                                          //get the single-occurrence xquery schema equiv
            
                        xqTypeEquiv = (OXMLSequenceType)XDSFunctionTypes.
                                    schema2XQueryRegistry.get(wsdlTypeName);
                                              
                        if(xqTypeEquiv == null)
                        {
                        //get the multiple occurrence xquery schema equiv (possibly)
                           xqTypeEquiv = (OXMLSequenceType)XDSFunctionTypes.
                                 schema992XQueryRegistry.get(wsdlTypeName);
                        }

                       // With no registry match, the type falls back to the XDS configuration
                       // return type.
                       if(xqTypeEquiv == null)
                        {
                                        
                           //fall back to the return type of the XDS configuration
                              xqTypeEquiv = this.getXDSConfigReturnType(1);
                        }
                                           
                                          
                        // i advances only here, once per part, so every slot of the arrays is
                        // filled.
                        this.outputParamTypes[i++] = xqTypeEquiv;
                         
                      }
                                                  
                                        
                
               
   } 

  /**
   * True exactly when the constructor created a SQL delegate.
   */
  public boolean WillDelegateSQL()
  {
    return sqlFn != null;
  }
  public byte getXPathHints()
  {
     // Without a delegate the hints are 0; the three methods below likewise fall back to false or
     // null.
     if(sqlFn != null)
     {
       return sqlFn.getXPathHints();
     }
     return 0;
  }
  public boolean IsFirstArgSQLExpr()
  {
    if(sqlFn != null)
    {
        return sqlFn.IsFirstArgSQLExpr();
    }
    return false;
  }
  public String getSQLExprString()
  {
     if(sqlFn != null)
     {
         return sqlFn.getSQLExprString();
     }
     return null;
  }
  public Connection getDBConnection()
  {
     if(sqlFn != null)
     {
         return sqlFn.getDBConnection();
     }
     return null;
  }
  /**
   * Protected accessors give subclasses the names and parser that the constructor resolved.
   */
  protected QName getServiceName()
  {
    return serviceName;
  }
  protected QName getPortName()
  {
    return this.portName;
  }
  protected String getOperationName()
  {
    return this.operationName;
  }
  protected WSDLParser getWSDLParser()
  {
    return this.wsdlParser;
  }
  public QName getPortType()
  {
    return this.portType;
  }

}

/*
 * Runs an XQuery kept in a .xq file as an XDS function. The constructor turns the source
 * configuration into a normalized file name, a repository path ending in a separator, and
 * position-ordered lists of parameter parts and bind names. On each call, invoke reads the query
 * from the configured repository directory or, failing that, from the resource manager. It then
 * compiles the query, binds each argument to the bind name at the same position, runs it, and
 * returns the items together with any errors the nested query recorded. The argument count and
 * types reported to the engine come from the same part list.
 */
package oracle.xds.function.xdsview;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;

import oracle.xds.client.XQSError;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.InputParamsType;
import oracle.xds.config.PartType;
import oracle.xds.config.XdsViewSourceType;
import oracle.xds.function.XDSFunction;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.DefaultResourceManager;
import oracle.xds.server.ResourceManager;
import oracle.xds.server.lazydom.JCachePageManagerPool;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xquery.Configuration;
import oracle.xquery.PreparedXQuery;
import oracle.xquery.XQException;
import oracle.xquery.XQueryContext;

public class XDSViewFunction extends XDSFunction {
    public static final String     VIEW_FILE_EXT = ".xq";
    private int                    numParams       = 0;
    private String                 queryName       = null;
    private boolean                wsdlVisibility  = false;
    private ArrayList              bindParams = null;
    private ArrayList              partList = null;
    private int                    repositoryLocation = ResourceManager.APPLICATION_LEVEL;
    private String                 configProvidedRepository = null;
    /**
     * Static and set by every constructor call, always to the same system property value.
     */
    private static String          SEP = null;

    public XDSViewFunction(XdsViewSourceType srcType, BindPrefixType bindPrefs, int repositoryLocation){
        super(srcType, bindPrefs);

        SEP = System.getProperty("file.separator");
        if(SEP == null) {
           SEP = "/";
        }

        queryName = srcType.getQueryName();

        // Trims and appends ".xq" when missing: " emp " becomes "emp.xq", while "emp.xq " becomes
        // "emp.xq".
        if((queryName != null) && (!queryName.equals(""))) {
           if(queryName.trim().endsWith(VIEW_FILE_EXT)){
              queryName = queryName.trim();
           } else {
              queryName = queryName.trim() + VIEW_FILE_EXT;
           }
        }

        if((queryName == null) || (queryName.equals(""))) {
           queryName = getFunctionName()+VIEW_FILE_EXT;
        }

        configProvidedRepository = srcType.getRepository();

        // Appends the platform separator unless one is already there, so "/views" becomes
        // "/views/" on Unix and the query name can be concatenated directly.
        if( configProvidedRepository != null &&
            !(configProvidedRepository.endsWith("/")) &&
            !(configProvidedRepository.endsWith("\\")) ) {

            configProvidedRepository = configProvidedRepository + SEP;
        }

        wsdlVisibility = srcType.isWSDLvisibility();
        this.repositoryLocation = repositoryLocation;

        InputParamsType inParams = srcType.getInputParameters();
        if(inParams != null){
                // set params
          List partList = inParams.getPart();
          numParams = partList.size();
          bindParams   = new ArrayList(numParams);
          this.partList = new ArrayList(numParams);
   
          // Arrays are sized numParams+1 so parts can be stored at their 1-based position with
          // slot 0 unused. For example, parts at positions 2 and 1 end up listed as position 1
          // then position 2. Positions must cover 1..numParams exactly once; a repeated position
          // replaces the earlier part and leaves a null entry.
          String [] binds = new String[numParams+1];
          PartType [] parts = new PartType[numParams+1];
          for(Iterator it = partList.iterator();it.hasNext(); ){
           PartType part = (PartType) it.next();
           int pos = part.getPosition().intValue();
           parts[pos] = part;
           binds[pos] = part.getName();
          }
   
          for(int i=1; i<(numParams+1); i++){
           this.partList.add(parts[i]);
           bindParams.add(binds[i]);
          }
        }
    }

    
    public boolean isVisible() {
            return wsdlVisibility;
    }

    public ArrayList getParams() {
            return partList;
    }

    public OXMLSequence invoke(OXMLFunctionContext ctx, OXMLSequence[] args) {

        // Errors found before the call short-circuit without touching the query file.
        if(m_preInvokeErrors.size() > 0) {
            return createSequenceWithError(ctx);
        } else {
            boolean printPlan = false;

            InputStream strm = null;
            String filePath = null;
            try {
                // The repository directory is tried first; a missing file there is not an error,
                // because the resource manager lookup below is the fallback.
                filePath =  configProvidedRepository + queryName;
                strm = new FileInputStream(filePath);
            } catch (FileNotFoundException ignore) {
                //do nothing
            }

            if(strm == null) {
                strm = (new DefaultResourceManager()).getRepositoryResourceInputStream(queryName, repositoryLocation);
            }

            if (strm == null) {
                XDSMessages.getInstance(null).warningErrorReadingXQFile(queryName);
                return logError(ctx,XQSError.XQSERR_MISSING_SRC,XDSMessageBundle.ERROR_READING_XQ_FILE,queryName);
            }

            XQueryContext xqctx = null;
            PreparedXQuery xq = null;
            try {
                // A fresh context and compiled query are built on every call, so no prepared state
                // is shared between invocations.
                xqctx = new XQueryContext();
                xqctx.setPageManagerPool(new JCachePageManagerPool());
                Configuration conf = new Configuration();
                conf.setCloneDom(false);
                xq = xqctx.prepareXQuery(new BufferedReader(new InputStreamReader(strm)), conf);
            } catch (XQException ex) {
                XDSMessages.getInstance(null).warningErrorPreparingXQuery(ex.getMessage(),ex.getXMLErrorString());
                return logError(ctx,XQSError.XQSERR_SRC_ERROR,XDSMessageBundle.ERROR_PREPARING_XQUERY,ex.getMessage());
            } finally {
                // The query text has been read in full by now.
                try { strm.close(); } catch (Exception ignore) { }
            }

            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    // Argument i binds to the part at position i+1, using the part's name as an
                    // unqualified variable name.
                    QName bindName = new QName((String) bindParams.get(i));
                    if (args[i] == null) {
                       XDSMessages.getInstance(null).warningErrorEmptyParam(bindName.toString(),getFunctionName());
                       return logError(ctx,XQSError.XQSERR_PARAM,XDSMessageBundle.ERROR_INPUT_PARAM_NULL,bindName.toString());
                    }
                    if (xq != null)
                        xq.setSequence(bindName, (OXMLSequence)args[i].clone());
                }
            }

            OXMLSequence resultSequence = null;
            OXMLSequence newRetSequence = null;
            try {
                resultSequence = xq.executeQuery(printPlan);
                newRetSequence = ctx.createSequence();
                // Items are copied into a sequence owned by the calling context rather than
                // returning the query's own result sequence.
                while(resultSequence.next()){
                   newRetSequence.appendItem(resultSequence.getItem());
                }
                
                // Nested errors are merged on both the success and failure paths, so diagnostics
                // from the inner query reach the caller either way.
                copyNestedErrors(xq, ctx);           
                
                return newRetSequence;
            } catch (Exception ex) {
                copyNestedErrors(xq, ctx);
                XDSMessages.getInstance(null).warningErrorExecutingQuery(ex.getMessage(),queryName);
                return logError(ctx,XQSError.XQSERR_SRC_ERROR,XDSMessageBundle.ERROR_EXECUTING_QUERY,ex.getMessage());
            }
        }
    }

    
    /**
     * Adds the context's existing error list to the end of the query's list and attaches the
     * combined vector to the context, so nested errors come first. Nothing changes when the query
     * recorded no errors.
     */
    private void copyNestedErrors(PreparedXQuery xq, OXMLFunctionContext ctx){
    
        Vector nestedErrors =  (Vector)xq.retrieveExternalObject();
        if(nestedErrors == null) return;
        
        Vector fnErrors = (Vector)ctx.retrieveExternalObject();
        if(fnErrors != null){
            nestedErrors.addAll(fnErrors);
        }
        
        ctx.attachExternalObject(nestedErrors);
    }
    
    public int getNumberArgs() {
        return numParams;
    }

    /**
     * With errorChoice dynamicError or emptySequence, the configured type is returned unchanged.
     * Otherwise it is kept only when it is a string or a single node type, ignoring occurrence,
     * and anything else widens to item()*.
     */
    public OXMLSequenceType getReturnType() {
        OXMLSequenceType retType = getXDSConfigReturnType(4);

        if(errorChoice.equalsIgnoreCase("dynamicError") ||
           errorChoice.equalsIgnoreCase("emptySequence"))
            return retType;

        if(retType.isOfTypeIgnoreOccurence(OXMLSequenceType.TSTRING))
            return retType;
        else
        if(retType.isOfTypeIgnoreOccurence(OXMLSequenceType.NODE_ONE))
            return retType;

        return OXMLSequenceType.ITEM_ZERO_OR_MORE;
    }

    
    /**
     * argIndex is 0-based into the position-ordered part list. Without parameter metadata an error
     * is logged and a null part is passed on to getOXMLSeqType.
     */
    public OXMLSequenceType getArgType(int argIndex) {
        PartType part = null;

        if(partList == null || partList.size() == 0) {
            XDSMessages.getInstance(null).warningErrorNoMetadata(getFunctionName());
            logError(null,XQSError.XQSERR_PARAM,XDSMessageBundle.ERROR_NO_METADATA);
        } else {
            part = (PartType)partList.get(argIndex);
        }
        
        return getOXMLSeqType(part, null);
    }
}

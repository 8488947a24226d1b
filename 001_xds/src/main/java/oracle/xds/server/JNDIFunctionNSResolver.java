package oracle.xds.server;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.xds.function.JNDIFunctionLibrary;
import oracle.xds.resources.XDSMessages;
import oracle.xml.xqxp.functions.OXMLFunctionLibrary;
import oracle.xml.xqxp.functions.OXMLFunctionNSResolver;

/**
 * Maps namespaces to libraries drawn from the "xds-application" and "xds-global" JNDI contexts,
 * caching each library built.
 */
public class JNDIFunctionNSResolver implements OXMLFunctionNSResolver {
  private Map libs;
  
  private static Logger logger=
      Logger.getLogger(JNDIFunctionNSResolver.class.getName(),
                       "oracle.xds.resources.XDSMessageBundle");
  
  
  private Context appCtx=null;
  private Context serverCtx=null;
  
  public JNDIFunctionNSResolver() {
    Context ctx=null;

    libs=new HashMap();
    try {
      ctx=new InitialContext(); 
      serverCtx=(Context)ctx.lookup("xds-global");
    }
    catch(NamingException ex) {
      logger.fine("[JNDIFunctionNSResolver] - SERVER CONTEXT NOT FOUND.");
    }
     
    // Search application sub-ctx for XDS functions
    try {
      appCtx=ctx == null ? null : (Context)ctx.lookup("xds-application");
    }
    catch(NamingException ignore) {
      //Do nothing
    }

    // No application-level functions found (including XDS context itself).
    if(appCtx==null) {
      // The application context is created and loaded from xqs-config.xml only when it is not
      // already bound.
      appCtx=createApplicationXDSCtx(ctx);
    }      
  }

  /**
   * This method is called when no app context is found in JNDI.
   * It creates the application XDS subcontext if needed and loads the
   * application functions defined in xqs-config.xml into it.
   */
  private Context createApplicationXDSCtx(Context initialCtx)
  {
    logger.fine("Loading application XDS functions...");

    // Returns null if the subcontext cannot be created; a missing or unparsable config leaves it
    // empty.
    Context xdsCtx=null;

    try
    {
      xdsCtx=(Context)initialCtx.lookup("xds-application");
    }
    catch(Exception ignore)
    {
      //Do nothing
    }
    
    // No application specific XDS subcontext found, so create one
    if( xdsCtx==null ) 
    {
      try
      {
        xdsCtx = initialCtx.createSubcontext("xds-application");
      }
      catch(Exception ex)
      {
        logger.fine("Could not create application sub-context for XDS");
        return null;
      }
    }
   
    logger.fine("loading application's xds-config.xml ");  
  
    // Get InputStream for app xqs-config.xml and load functions into the application XDS subcontext
    InputStream is= new DefaultResourceManager().getConfigInputStream(ResourceManager.APPLICATION_LEVEL);

    if( is==null )
    {
      logger.fine("Could not load resource xds-config.xml.");
    }
    else
    {
      try
      {
        Map fcns=XDSConfigurationDigester.digest(is,ResourceManager.APPLICATION_LEVEL);
        JNDIFunctionLoader.addFunctionsToContext(fcns, xdsCtx);

        logger.fine("...done loading application functions.");
      }
      catch(Exception ex)
      {
        //NOOP (logging done in underlying methods)
      }
      finally
      {
        try { is.close(); } catch(Exception ignore) { }
      }
    }

    return xdsCtx;
  }
  
  public OXMLFunctionLibrary getLibrary(String ns) {
    // Only built libraries are cached; a namespace with no functions returns null and is looked up
    // again on every call.
    OXMLFunctionLibrary ret=(OXMLFunctionLibrary)libs.get(ns);

    if(ret!=null) {
      return ret;
    }
    
    Context appNSCtx=null;
    Context serverNSCtx=null;
    
      if(appCtx!=null) {
        try {
          appNSCtx=(Context)appCtx.lookup(ns);
        }
        catch(NamingException ignore) {
          // No application-level functions in this namespace      
        }
      }
      
      if(serverCtx!=null) {
        try {
          serverNSCtx=(Context)serverCtx.lookup(ns);
        }
        catch(NamingException ignore) {
          // No server-level functions in this namespace      
        }
      }
    
    // Functions at either level alone are enough to build a library.
    if(appNSCtx!=null || serverNSCtx!=null) {
      try {
        ret=new JNDIFunctionLibrary(ns, appNSCtx, serverNSCtx);
        libs.put(ns, ret);
      }
      catch(Exception ex) {
        // A library that cannot be built is reported, not cached, and null is returned.
        XDSMessages.getInstance(null).warningInvalidNamespace(ns);
      }
    }
    return ret;
  }

}

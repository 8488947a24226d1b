package oracle.xds;

import com.evermind.server.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import javax.naming.Context;

import oracle.hooks.Extension;
import oracle.hooks.Hook;
import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.oc4j.hooks.ApplicationProtocol;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.ConfigurationCache;
import oracle.xds.server.DefaultResourceManager;
import oracle.xds.server.JNDIFunctionLoader;
import oracle.xds.server.ResourceManager;
import oracle.xds.server.XDSConfigurationDigester;
import oracle.xds.server.XDSEnvironment;
import oracle.xds.server.jmx.MBeanManager;

/**
 * This extension provides a hook for the post-init-application
 * application lifecycle event. For the default application, the
 * server-level XDS configuration (cache and global function
 * context) is initialized. For any other application, the
 * extension checks for a local XDS configuration file in the
 * application's classpath. If one is found, the application's
 * XDS configuration is registered and a lazy DOM cache subregion
 * is defined for it. Otherwise the application is not treated
 * as an XDS application and nothing is done.
 */
public class XDSExtension implements Extension
{

	private static Logger logger= 
        Logger.getLogger(XDSExtension.class.getName(),"oracle.xds.resources.XDSMessageBundle");

	static final String extName = "XDSExtension";
	
	/**
	 * This extension is dependent on the application protocol
	 * hook.
	 */
	public Class[] getDependentProtocols() {
		return new Class[] { ApplicationProtocol.class };
	}
  
	/**
	 * This extension adds functionality when a new application
	 * is initialized.
	 */
	public XDSExtension() {
		XDSMessages.getInstance(null).infoExtensionInitialized("["+extName+"]");
	}

	/**
	 * Registers the post-init-application hook that sets up the
	 * server-level or application-level XDS configuration.
	 */
	public void activate(String params[]) {

		ApplicationProtocol.POST_INIT_APPLICATION.addHook(extName, 
		    new Hook.Edit2() {
				public Object execute(Object arg1, Object arg2) {
					// The second hook argument is cast to Application; any other type throws
					// ClassCastException.
					Application app = (Application) arg2;			

					if (app.isDefaultApplication()) {


						try {
							XDSMessages.getInstance(null).infoExtensionPostInitApp(" ["+extName+"]", app.getName());
							
							Context ctx = app.getContext();
							
							// This method reports its failures as warnings and does not rethrow
							// them, so the MBean registration below still runs when cache or
							// configuration setup fails.
							initializeServerLevelConfiguration(ctx);
                            
                            //Register the JMX Bean to support future management.
                            MBeanManager.registerXDSConfiguration(
                                app.getName(),
                                ResourceManager.SERVER_LEVEL);
							
						}
						catch (Exception e) {
							XDSMessages.getInstance(null).warningErrorGeneric(e.getMessage());
						}
					}						
					else {	

						ClassLoader appClassLoader = app.getClassLoader();
						
						// Only handle XDS applications, as indicated by the
						// presence of a local XDS configuration file.
						
						if (isXDSApplication(appClassLoader)) {
						    String appName = app.getName();
						    XDSMessages.getInstance(null).infoExtensionPostInitXDSApp(" ["+extName+"]", app.getName());
                             
		                    //Register the JMX beans to support future
		                    //management
		                    MBeanManager.registerXDSConfiguration(
		                        appName,
		                        appClassLoader,
		                        ResourceManager.APPLICATION_LEVEL);
                                
                            /* Define per-app lazy dom cache region */
		                    try {
		                        // The "XDS_LAZYDOM" region is defined only in
		                        // initializeServerLevelConfiguration, for the default application.
		                        // If it is missing, the failure is logged at fine level and the
		                        // application still starts without a subregion.
		                        CacheAccess cache = CacheAccess.getAccess("XDS_LAZYDOM");
		                        try {
		                            cache.defineSubRegion(appName);
		                            logger.fine("defined cache subregion:" + appName);
		                        }
		                        catch (ObjectNotFoundException onfe) {
		                            logger.fine("error defining subregion for "
		                                + appName + onfe.getMessage());
		                        }
		                    } catch (Exception acce) {
		                        logger.fine("error accessing cache in application: " 
		                            + appName);
		                    }
						}
					}

					// The first argument is returned unchanged whatever happens above, so this
					// hook never alters what the protocol passes on.
					return arg1;
				}
			});

	}

	/**
	 * This method determines whether a new application is an
	 * XDS application by checking for an XDS configuration
	 * file.
	 */
	
	private boolean isXDSApplication(ClassLoader cl) {
		boolean isXDSApp = false;
		// The application-level configuration is read through the application's class
		// loader. A non-null stream is the only test; its content is not read here.
		InputStream is = 
		    (new oracle.xds.server.DefaultResourceManager(cl)).getConfigInputStream(ResourceManager.APPLICATION_LEVEL);
		if (null != is) {
			isXDSApp = true;
			try { is.close(); } catch (IOException ignore) { }
		}
		return isXDSApp;
	}

	/**
	 * Create the global context, which holds function
	 * declarations defined at the server level.
	 */
	private void initializeServerLevelConfiguration(Context ctx) {	
	    
	    //Initialize the XDS server-wide cache
	    try {
	        logger.fine("Initializing Cache...");
	        // A failure here is only logged, and the JNDI setup below runs regardless, so
	        // server-wide functions can load without the lazy DOM region.
	        XDSEnvironment.initCache();
	        oracle.ias.cache.Attributes attrs = new oracle.ias.cache.Attributes();
	        attrs.setFlags(8L);
	        oracle.ias.cache.CacheAccess.defineRegion("XDS_LAZYDOM", attrs);
	        XDSMessages.getInstance(null).infoExtensionCacheInitializedLazyDOM("["+extName+"]");
	    } 
	    catch (Exception e) {
	        XDSMessages.getInstance(null).warningErrorInitializingCache(e.getMessage());
	    }
	    
	    //Create a root JNDI context to hold server-wide functions
		try {
		    logger.fine("Creating global XDS context...");
			Context rootCtx = null;
			try {
				// Looking up first lets a repeated initialization reuse an existing "xds-global"
				// context, since createSubcontext on a bound name throws
				// NameAlreadyBoundException. A lookup failure of any kind falls through to
				// creation.
				rootCtx = (Context)ctx.lookup("xds-global");
			} 
			catch (Exception e) { 
			    //allow exception to be ignored
			}
			if (null == rootCtx) {
				rootCtx = ctx.createSubcontext("xds-global"); 
			}
            
			//Add functions to the root context from the global config file 
			//if one exists
			logger.fine("Loading server-wide functions...");
			// The server-wide file is read without an application class loader. When it
			// is absent, the context stays as found and the configuration cache is not cleared.
			InputStream is = new DefaultResourceManager().getConfigInputStream(ResourceManager.SERVER_LEVEL);
			if (null != is) {
			    try {
			    Map fcns =  XDSConfigurationDigester.digest(is, ResourceManager.SERVER_LEVEL);
	            JNDIFunctionLoader.addFunctionsToContext(fcns, rootCtx);
			    } finally {
				is.close();
			    }
				
				//Clear the cache so the inserted functions are reparsed
				//as needed.
				ConfigurationCache.clear();
			}
			logger.fine("...done loading server-wide functions.");
		}
		catch (Exception e) {
		    XDSMessages.getInstance(null).warningErrorLoadingServerConfig(e.getMessage());
		}

	}

}

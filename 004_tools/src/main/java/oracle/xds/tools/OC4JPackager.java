package oracle.xds.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import oracle.xds.client.QueryParameter;
import oracle.xds.client.XQSFacade;
import oracle.xds.util.XDSUtil;
import oracle.xml.xqxp.datamodel.XMLItem;

/**
 * Example command:
 * # java -cp ${ORACLE_HOME}/lib/xmlparserv2.jar:. oracle.xds.tools.OC4JPackager \
 * # -appArchives ${ORACLE_HOME}/j2ee/home/applications/cpa \
 * # -repository ../proj4u \
 * # -xqsConfig xqs-config.xml \
 * # -output myWork \
 * # -globalXqsConfig $ORACLE_HOME/xds/config/xqs/xqs-config.xml \
 * # -name cpa \
 * # -jsp \
 * # -sl \
 * # -sf
 * 
 * 
 * 
 * EAR structure after packaging
 * EAR[Root]
 *      |--> xqs-resources.jar
 *      |--> consumers.war
 *      |--> consumers-WS-web.war
 *      |--> xqsclient-stateful.jar
 *      |--> xqsclient-stateless.jar
 *      |--> META-INF/application.xml 
 *                  |--> includes entries for consumers-WS-web.war, xqsclient-stateful.jar, xqsclient-stateless.jar
 * 
 * WAR structure after packaging
 * consumers.war
 *      |--> WEB-INF/lib/xquerytaglib.jar  (new - if JSP option is true)
 * 
 * consumers-WS-web.war
 *      |--> index.jsp (new)
 *      |--> WEB-INF/web.xml (new)
 *      |--> WEB-INF/oracle-webservices.xml (new)
 *      |--> WEB-INF/wsdl/xqsview-WS.wsdl (new)
 *
 */
public class OC4JPackager {

    
    // logger 
    private static Logger logger = Logger.getLogger( OC4JPackager.class.getName() );
    
    /**
     * Name of the jar file which holds the XQS resources of the application.
     */
    public static final String XDS_RESOURCES_FILE = "xqs-resources.jar";
    
    /**
     * Orion-specific application descriptor. It is created in the ear's
     * META-INF if absent, otherwise a library reference to the resources
     * jar is added to it.
     */
    public static final String ORION_APP_FILE = "orion-application.xml";
    
    private static final String APP_FILE = "application.xml";
    /**
     * Repository file names containing this are skipped when building the resources jar.
     */
    private static final String SOURCE_CTRL_DIR = ".ade_path";
    
    /**
     * Utility property for representing the filesystem Separator 
     */
    private static final String SEP = System.getProperty( "file.separator" );
    
    private static final String STAGING_DIR            = "OC4JPackager";
    
    /**
     * Name of jar containing the pre-compiled XQS client's stateful session bean 
     * interface. 
     */
    private static final String STATEFUL_BEAN_JAR   = "xqsclient-stateful.jar";
    
    /**
     * Name of jar containing the pre-compiled XQS client's stateless session  
     * bean interface. 
     */
    private static final String STATELESS_BEAN_JAR   = "xqsclient-stateless.jar";
    private static final String JSP_JAR              = "xquerytaglib.jar";
    private static final String XDS_WS_PROVIDER_NAME = "XQSViewProvider";
    private static final String XDS_WS_PROVIDER_CLASS = "oracle.xds.client.ws.provider.XDSViewProvider";
    private static final String WS_PROVIDER_SERVLET_NAME = "DefaultProviderServlet";
    private static final String XDS_TO_WSDL_QUERY = "xds-to-wsdl.xq";
    private static final String NS_QUERY = "get-namespaces.xq";       
    private static final String XDS_WS_TARGET_NS = "http://client.xqs.oracle";
    public static final String WS_PROVIDER_URL_PATTERN = "xqs-ws";  
    
    /**
     * Must appear verbatim in xds-to-wsdl.xq; generateWSDLFromXDSConfig replaces it before running
     * the query.
     */
    private static final String XDS_TARGET_NS_TOKEN = "$$XDS_TARGET_NS$$";
    private static final String XDS_TARGET_NS_PREFIX = "xqs-client-ws_";
    
    
    /**
     * Name of system property which points to the disk root of the staging
     * dir. If this property is not set then it defaults to
     * <user.home>/OC4JPackager. <br/><br/>
     * 
     * Note that on WinNT if the user.home reverts to <user.home>/OC4JPackager
     * it will be patched to replace /Documents and Settings/ with /docume~1/
     */
    private static final String STAGING_ROOT = "xds.packager.work.dir";
    
    /**
     * The following directories define the working space below the staging
     * dir.  The staging dir is cleared at the start of each run.
     */
    private static File rsrcDir    = null;
    /**
     * Set by prepareDirectories; null until it runs.
     */
    private static File stagingDir = null;
    private static File wsaDir     = null;
    private static File archivemodDir   = null;
    private static File wsamodDir  = null;
    private static File readyDir   = null;
    
    private static String rsrcJar = null;
    
 
    /**
     * Parameters - obligatory (except the repository dir)
     */
    public static final String PARAM_APP_ARCHIVES   = "-appArchives";
    public static final String PARAM_XDS_CONFIG     = "-xqsConfig";
    public static final String PARAM_REPOSITORY_DIR = "-repository";
    public static final String PARAM_OUTPUT         = "-output";
    public static final String PARAM_NAME           = "-name";
    
    /**
     * Parameters - optional - see main method for more details
     */
    public static final String PARAM_GLOBAL_XDS_CONFIG = "-globalXqsConfig";
    public static final String FLAG_USE_STATELESS   = "-sl";
    public static final String FLAG_USE_STATEFUL    = "-sf";
    public static final String FLAG_USE_JSP         = "-jsp";
    public static final String FLAG_NO_WS           = "-no_ws";
    public static final String FLAG_HELP            = "-help";
    
    
    /**
     * Output messages.
     */
    private static final String USAGE = 
    "Usage: OC4JPackager parameters [-options]\n" + 
    "\n" + 
    "where parameters are:" + 
    "\n\t" +
    PARAM_APP_ARCHIVES + "\tdir" + " \tdirectory containing single ear to be modified (zipped or exploded)" + 
    "\n\t" + 
    PARAM_XDS_CONFIG + "\tfile" + " \tXQS configuration file" + 
    "\n\t" + 
    PARAM_OUTPUT + "    \tdir" + " \tdirectory where final ear is deposited" +
    "\n\t" +
    PARAM_NAME + "      \tappName" + " name of resultant ear" +    
    "\n\n" +
    "and options are:" +  
    "\n\t[" + 
    PARAM_REPOSITORY_DIR + "\tdir ] \tdirectory containing XQS repository items" + 
    "\n\t[" + 
    PARAM_GLOBAL_XDS_CONFIG + " file ] include global XQS config in web service generation" + 
    "\n\t[" + 
    FLAG_USE_STATEFUL + "]     \tinclude XQS stateful bean client in ear" + 
    "\n\t[" +
    FLAG_USE_STATELESS + "]    \tinclude XQS stateless bean client in ear" +
    "\n\t[" +
    FLAG_USE_JSP + "]    \tinclude XQS JSP client taglib in ear" + 
    "\n\t[" +
    FLAG_HELP + "] \tprint this message" +
    "\n\t[" +
    FLAG_NO_WS + "] \tskip web service generation step";
    
    
    /**
     * Name of class which knows how to perform WS-Emulation magic.
     */
    private static final String WSA_CLASS = "oracle.j2ee.ws.tools.wsa.Main";
    public static final String WEB_SUFFIX = "-web";
    public static final String WS_SUFFIX = "-WS";
    public static final String MAPPING_SUFFIX = "-java-wsdl-mapping";
    
    private static final String USER_HOME_WINDOWS = "Documents and Settings";
    private static final String USER_HOME_WINDOWS83 = "docume~1";
    
    private static final String WS_PROVIDER_SERVLET_CLASS = "oracle.j2ee.ws.server.provider.ProviderServlet";
    
    
    /**
     * Main method.
     * 
     * @param cmdargs
     * @throws Exception
     */
    public static void main( String[] cmdargs ) throws Exception {
        
        /**
         * Parse parameters.
         */
        Map args = parseArgs( cmdargs );
        
        /**
         * Use home info to help finding relevant java 
         */
        String oracleHome = System.getProperty( "oracle.home" );  
        String javaHome = buildJavaHome( System.getProperty( "java.home" ) );
        
        /**
         * ear and repository locations
         */
        File j2eeDir = new File( (String)args.get( PARAM_APP_ARCHIVES ) );
        File xdsConfigFile = new File( (String)args.get( PARAM_XDS_CONFIG ) );
        File outputDir = new File( (String)args.get( PARAM_OUTPUT ) );
        File repositoryDir = null;
        String rd =  (String)args.get( PARAM_REPOSITORY_DIR );
        if (rd != null) {
            repositoryDir = new File( rd );
        }
        String name =  (String)args.get( PARAM_NAME );
        
        // Only these two directories are checked. The config file and the repository directory are
        // not verified to exist.
        if (!j2eeDir.isDirectory()) {
            logger.severe( " [OC4JPackager] - j2ee-app-items-dir must be directory.");
            System.exit( 1 );
        }
        if (repositoryDir == null) {
            logger.warning( " [OC4JPackager] - no repository-dir specified." );
        } 
        if (!outputDir.isDirectory()) {
            logger.severe( " [OC4JPackager] - output-dir must be directory." );
            System.exit(1);
        }
        
        
        /**
         * Verify archive directory
         */
        verifyArchiveDir( j2eeDir );
        
        
        /**
         * Prepare directories.  
         * #1. xds-resources - this is the location of build jar
         * #2. working - this is the place where intermediary files should go
         * #3. archive-mods - this is the place where modified archive files
         *                    should go
         * #4. wsaDir - the web-service helper project
         */
        logger.info( " [OC4JPackager] - creating staging directories..." );
        // Must run before buildXDSResources and anything else that uses readyDir, rsrcDir or
        // rsrcJar; these stay null until it sets them.
        prepareDirectories( name );
        
        
        /**
         * Build xds jar resources into the assembly directory.
         */
        logger.info( " [OC4JPackager] - building xqs-resources ..." );
        // buildJavaHome turns a missing java.home into "", so only the empty test can hold here.
        // Commands then begin with a bare "jar".
        if (javaHome == null || javaHome.equals( "" )) {
            logger.warning( " [OC4JPackager] - property java.home not set - will use the default one." );
        }
        buildXDSResources(
            javaHome,
            xdsConfigFile, 
            repositoryDir,
            rsrcDir,
            name );
        
        String wsWar = null;
        logger.finest( " [OC4JPackager] - NO_WS = " + args.get( FLAG_NO_WS ) );
        // Presence of -no_ws, not its value, skips the whole web service step, including the copy
        // of the war into j2eeDir; so does a missing oracle.home. wsWar stays null then.
        if (args.get( FLAG_NO_WS ) == null) {
            /**
             * Generate the web service war from the XQS config.
             */
            
            logger.info( " [OC4JPackager] - generating web services ..." );
            if (oracleHome == null) {
                logger.severe( " [OC4JPackager] - property oracle.home not set - cannot build top-down web service." );
            } else {
                // The config is passed as a file URL string, which is what the queries receive as
                // local-config.
                generateWebServicesTopDown( 
                    javaHome, 
                    xdsConfigFile.toURL().toString(), 
                    (String)args.get( PARAM_GLOBAL_XDS_CONFIG ), 
                    name,
                    outputDir );
            
            // With -name cpa this gives cpa-WS-web.war, the name generateWebServicesTopDown writes
            // into outputDir. It is copied into j2eeDir so it is listed and packaged with the
            // other archives.
            wsWar = name + WS_SUFFIX + WEB_SUFFIX + ".war";
         
            /**
             * Copy web service archive back into source archive directory 
             * as this can then also be zipped into ear ...
             */
            Common.copyFile( 
                new File( outputDir, wsWar ), 
                new File( j2eeDir, wsWar ) );
            }
        }
        
        /**
         * Copy ear content (except for wars, ears and class files) to 
         * assembly directory. 
         */
        String[] excludes = {".war",".ear",".class"};
        logger.info( " [OC4JPackager] - copying application archive files from " +
                j2eeDir.getAbsolutePath() );
        // Wars, ears and class files are left out here. Wars reach the assembly directory only
        // through modifyArchiveClasspath below, so each one gets the resources jar on its
        // classpath.
        Common.copyDir( j2eeDir, readyDir, excludes );
        
        
        /**
         * Now look inside nested archives.
         */
        File[] files = j2eeDir.listFiles( new J2EEArchiveFileFilter() );
        
        /**
         * Add client jars as required.
         */
        if (oracleHome == null) {
            logger.severe( " [OC4JPackager] - property oracle.home not set - ignoring client jar flags." );
            args.remove( FLAG_USE_STATEFUL );
            args.remove( FLAG_USE_STATELESS );
        } else {
            addClientJars( javaHome, oracleHome, args, j2eeDir );
        }
        
        /**
         * Modify existing archives: add the resources jar to the manifest
         * classpath of each archive and write the result into the "ready"
         * dir for writing into the ear archive ... 
         */ 
        logger.info( " [OC4JPackager] - modifying existing application archives ..." );
        // The list was taken before addClientJars, but it holds paths. Wars rewritten with the tag
        // library are therefore read in their new form, and the WS war copied into j2eeDir above
        // is included.
        for (int i=0; i<files.length; i++) {
            modifyArchiveClasspath( files[i], readyDir );
        }
                
        /**
         * Prepare and create ear META-INF
         */
        File metainf = new File( readyDir, "META-INF" );
        // Usually already present from the copied ear content, in which case mkdir does nothing.
        metainf.mkdir();

        /**
         * Prepare and create orion-application.xml ...
         */
        logger.info( " [OC4JPackager] - updating orion-application.xml ..." );
        updateOrionApplicationDotXML( metainf );
        
        /**
         * Prepare and update application.xml ...
         */
        updateApplicationDotXML( metainf, wsWar, name + WS_SUFFIX, args );
        
        /**
         * Build and copy zipped application.
         */
        if (!name.endsWith( ".ear" )) name += ".ear";
        // name carries ".ear" only from here. The war name, context root, resources-jar path and
        // properties file above all used the bare name, so -name cpa.ear would give
        // cpa.ear-WS-web.war.
        logger.info( " [OC4JPackager] - building " + name );
        Common.execute( 
            javaHome + "jar cf " +
            outputDir.getAbsolutePath() + SEP + name + " -C " + 
            readyDir.getAbsolutePath() + " .",
            logger );
        
        logger.info( " [OC4JPackager] - COMPLETED." );
        
    }
    
    
    /**
     * Fixes java.home string - depending on invocation method you may or 
     * not get a trailing slash, and you may also get a reference into the
     * jre directory.
     *  
     * @param javaHome
     */
    private static String buildJavaHome( String javaHome ) {

        
        if (javaHome != null) {
            if (javaHome.endsWith( SEP )) javaHome = javaHome.substring( 0, javaHome.length()-1 );
            // Appends bin and a separator so callers can prefix "jar" directly. On Unix,
            // "/opt/java/jre" becomes "/opt/java/bin/", and "/opt/java" becomes "/opt/java/bin/".
            if (!javaHome.substring( javaHome.length()-1 ).equals( SEP )) {
                if (javaHome.substring( 
                    javaHome.length() - 3 ).equalsIgnoreCase( "jre" )) {
                    javaHome =  javaHome.substring( 
                        0, 
                        javaHome.length() - 3 ) + 
                        "bin" + SEP;
                } else {
                    javaHome += SEP + "bin" + SEP;
                }
            }
        } else {
            // A null java.home yields "", leaving the jar tool to be found on the path.
            javaHome = "";
        }
        return javaHome;
    }
    
    
    /**
     * Adds xqs client jars as per install options to the ear.
     *  
     * @param args
     */
    private static void addClientJars( 
        String javaHome, 
        String oracleHome, 
        Map args,
        File j2eeDir ) {
        
        try {
            
            File clientJarDir = new File( 
                oracleHome, 
                "xds" + SEP + "lib" );
            
            /**
             * Add Stateful Bean interface jar
             */
            if (args.get( FLAG_USE_STATEFUL ) != null) {
                // Bean jars go to the ear root, matching the ejb module entries that
                // updateApplicationDotXML writes.
                logger.info( " [OC4JPackager] - adding " + STATEFUL_BEAN_JAR );
                File statefulBeanJar = new File(clientJarDir, STATEFUL_BEAN_JAR);
                Common.copyFile( 
                    statefulBeanJar, 
                    new File( readyDir, statefulBeanJar.getName() ) );
            }
    
            /**
             * Add Stateless Bean interface jar
             */
            if (args.get( FLAG_USE_STATELESS ) != null) {
                logger.info( " [OC4JPackager] - adding " + STATELESS_BEAN_JAR );
                File statelessBeanJar = new File(clientJarDir, STATELESS_BEAN_JAR);
                Common.copyFile( 
                    statelessBeanJar, 
                    new File( readyDir, statelessBeanJar.getName() ) );
            }
    
            /**
             * Add XQuery JSP tag library. 
             */
            if (args.get( FLAG_USE_JSP ) != null) {
                File[] wars = j2eeDir.listFiles( new J2EEArchiveFileFilter() );
                for (int i=0;i<wars.length;i++) {
                    File file = wars[i];
                    logger.fine( " [OC4JPackager] - file[" + i + "]=" + file.getName() + 
                            " J2EEDir=" + j2eeDir.getName() );
                    // Only wars get the tag library. The generated WS war, already copied into
                    // j2eeDir by main, is skipped by its suffix.
                    if (!file.getName().endsWith( ".war" ) ||
                        file.getName().endsWith( WS_SUFFIX + WEB_SUFFIX + ".war" )) {
                        continue;
                    }
                    logger.info( " [OC4JPackager] - inserting " + JSP_JAR + " into " + file.getName() );
                    
                    File tempDir = new File( archivemodDir, "temp" + i );
                    tempDir.mkdir();
                    
                    logger.fine(" [OC4JPackager] - Unjarring in " + stagingDir + "  fileName =  " + file.getName() );
                    
                    // Each war is unpacked into its own temp<i> directory and WEB-INF/lib is
                    // created if missing. The war is then re-jarred over the original in j2eeDir.
                    Common.unjarAt( 
                        file, 
                        tempDir, 
                        stagingDir );
                    
                    // create path <temp>/WEB-INF/lib 
                    File tmp = new File( tempDir, "WEB-INF" );
                    tmp.mkdir(); 
                    tmp = new File( tmp, "lib" ); 
                    tmp.mkdir();
                    
                    // add JSP Taglib .jar to WEB-INF/lib 
                    File jspClient = new File(clientJarDir, JSP_JAR);
                    Common.copyFile( 
                        jspClient, 
                        new File( 
                        	tempDir.getAbsolutePath() +
                        	SEP + 
                        	"WEB-INF" + 
                        	SEP + 
                        	"lib" + 
                        	SEP + 
                        	jspClient.getName() ) );
                    
                    // re-jar archive as war
                    Common.execute(
                        javaHome + "jar cf " +
                        j2eeDir.getAbsolutePath() + 
                        SEP + 
                        file.getName() + " -C " + 
                        tempDir.getAbsolutePath() + " " +
                        ".",
                        logger );
                    tempDir.delete();
                }
            }
        } catch (Exception ex) {
            // Any exception stops the remaining client jars and wars, but not the packaging run.
            ex.printStackTrace();
            logger.warning( " [OC4JPackager] - no WSDL-visible views found in config." );
        }
        
    }
    
    
    /**
     * Update application.xml
     * 
     * @param metainf
     * @throws Exception
     */
    private static void updateApplicationDotXML( 
        File metainf, 
        String warName,
        String ctxRoot,
        Map args ) throws Exception {
        
        // do nothing if no WS and no client jars
        if (args.get( FLAG_NO_WS ) != null && args.get( FLAG_USE_STATEFUL )==null
            && args.get( FLAG_USE_STATELESS )==null) return;
        
        // A JSP-only run has returned above: the tag library lives inside the wars and needs no
        // module entry.
        String moduleTag = "";
        
        if (warName != null) {
            /**
             * insert module for consumer WS war
             */
            moduleTag = 
                "<module><web>\n" +
                "<web-uri>" + warName + "</web-uri>\n" +
                "<context-root>/" + ctxRoot + "</context-root>\n" +
                "</web></module>";
        }
        
        if (args.get( FLAG_USE_STATEFUL ) != null) {
            /**
             * insert module for stateful XQS client bean
             */
            moduleTag = moduleTag +
                "<module>\n" +
                "\t<ejb>" + STATEFUL_BEAN_JAR + "</ejb>\n" +
                "</module>";
        }
        if (args.get( FLAG_USE_STATELESS ) != null) {
            /**
             * insert module for stateless XQS client bean
             */
            moduleTag = moduleTag +
                "<module>\n" +
                "\t<ejb>" + STATELESS_BEAN_JAR + "</ejb>\n" +
                "</module>";
        }
        
        logger.fine( " [OC4JPackager] - adding module(s):" + moduleTag );

        File orion = new File( metainf, APP_FILE );
        String app = Common.inputStream2String( 
            new FileReader( orion ) );
        
        // replaceAll reads $ and backslash in the replacement text as references, so such
        // characters in the war name would not come through literally. The modules are inserted
        // before every closing tag found. application.xml must exist in readyDir, coming from the
        // copied or unpacked ear content.
        app = app.replaceAll( 
            "</application>",  
            moduleTag + "\n</application>" );
        
        logger.fine( " application.xml=" + app );
        FileOutputStream os = 
            new FileOutputStream( orion );
        os.write( app.getBytes() );
        os.close();
        
    }
    

    
    /**
     * Creates or updates the orion-application.xml file in ear meta-inf,
     * adding a library reference to the resources jar.
     * @param metainf
     * @throws Exception
     */
    private static void updateOrionApplicationDotXML( File metainf ) throws Exception {
        // rsrcJar is set by prepareDirectories, which must have run first.
        String libTag = "<library path=\"" + rsrcJar + "\"/>";
        String orionApp = null;
        File orion = new File( metainf, ORION_APP_FILE );
        if (!orion.exists()) {  
    
            orionApp = "<orion-application>" + libTag + "</orion-application>";
            logger.fine( " [OC4JPackager] - creating " + 
                orion.getAbsolutePath() );
            orion.createNewFile();
            
        } else {
            
            /**
             * Add the library reference before the closing tag
             */
            orionApp = Common.inputStream2String( 
                new FileReader( orion ) );
            
            // The library tag is inserted literally, so backslashes in its path stay.
            orionApp = orionApp.replace( 
                "</orion-application>",  
                libTag + "\n</orion-application>" );
                
        }
        logger.fine(" orion-application.xml=" + orionApp);
        FileOutputStream os = 
            new FileOutputStream( orion );
        os.write( orionApp.getBytes() );
        os.close();

    }

    
    
    /**
     * Creates a clean staging area for XQS to build its resources. 
     * 
     */
    private static void prepareDirectories( String appName ) {

        String staging = "";

        
        /**
         * Path of the resources jar as referenced from the archives'
         * classpath and from orion-application.xml.
         */    
        if (System.getProperty( "j2ee.home" ) == null) {
            logger.warning(" [OC4JPackager] - property j2ee.home not set. Using relative classpath to point to " + XDS_RESOURCES_FILE );
            rsrcJar = XDS_RESOURCES_FILE;
        } else {
            // This path goes into every archive's Class-Path and into orion-application.xml.
            // j2ee.home=/opt/j2ee/home with name cpa gives
            // /opt/j2ee/home/applications/cpa/xqs-resources.jar. Without j2ee.home the bare file
            // name is used, which a manifest Class-Path resolves relative to each archive.
            rsrcJar = System.getProperty( "j2ee.home" ) + SEP + "applications" + SEP + appName + SEP + XDS_RESOURCES_FILE;
        }
        
        if (System.getProperty( STAGING_ROOT ) == null) {
            logger.warning( " [OC4JPackager] - property " + 
                STAGING_ROOT + 
                " not set. reverting to user.home" );
            
            staging = 
                patchWindowsUSER_HOME( System.getProperty( "user.home" ) ) + 
                SEP + 
                STAGING_DIR;
            
        } else {
            staging = 
                System.getProperty( STAGING_ROOT ) + 
                SEP + 
                STAGING_DIR;
        }
        
        // Delete staging dir if present
        stagingDir = new File( staging );
        if (stagingDir.exists()) { 
            if (Common.deleteDir( stagingDir )) {
                logger.fine( " [OC4JPackager] - deleted staging dir " + 
                    stagingDir.getAbsolutePath() );
            } else {
                logger.warning( " [OC4JPackager] - WARNING: could not clear staging dir " + 
                    stagingDir.getAbsolutePath() + 
                    " , please clear manually" );
            }
        }
        // mkdir creates one level only, so the staging root itself must already exist. If clearing
        // failed above, the old tree is reused with whatever it still holds.
        stagingDir.mkdir();
        logger.fine( " [OC4JPackager] - staging dir=" + 
            stagingDir.getAbsolutePath() );

        
        // Create xds-resources dir 
        rsrcDir = new File( staging + SEP + "XDSRESOURCES" );
        rsrcDir.mkdir();
        
        // Create dir where assembly (xqs-resources.jar, ear content) happens        
        readyDir = new File( staging + SEP + "ready" );
        readyDir.mkdir();
        
        // Create dir where ws helper project should be built    
        wsaDir = new File( staging + SEP + "wsa" );
        wsaDir.mkdir();
        
        wsamodDir = new File( staging + SEP + "wsamod" );
        wsamodDir.mkdir();

        archivemodDir = new File( staging + SEP + "archivemod" );
        archivemodDir.mkdir();
        
    }
    
    
    /**
     * Should fix value of user.home before using it to build dirs to 
     * remove extra spaces.
     * 
     * @param path
     */
    private static String patchWindowsUSER_HOME( String path ) {
        return path.replaceFirst( 
            USER_HOME_WINDOWS, 
            USER_HOME_WINDOWS83 );
    }
    
    
    
    private static void generateWebServicesTopDown(
        String javaHome, 
        String xdsConfigFile,
        String globalXdsConfigFile,
        String appName,
        File outputDir ) throws Exception {
        
        try {
            // create web.xml
            File webinf = new File( wsaDir, "WEB-INF" );
            webinf.mkdir();
            // Maps the provider servlet to /xqs-ws under the war's context root; with -name cpa
            // the endpoint is /cpa-WS/xqs-ws.
            String webxml = 
                "<web-app>" + 
                "<servlet>\n" + 
                "<servlet-name>" +
                WS_PROVIDER_SERVLET_NAME +
                "</servlet-name>\n" + 
                "<servlet-class>" + 
                WS_PROVIDER_SERVLET_CLASS + 
                "</servlet-class>\n" + 
                "</servlet>\n" + 
                "<servlet-mapping>" +
                "<servlet-name>" +
                WS_PROVIDER_SERVLET_NAME +
                "</servlet-name>\n" +
                "<url-pattern>/" + 
                WS_PROVIDER_URL_PATTERN +
                "</url-pattern>\n" + 
                "</servlet-mapping>" +
                "<welcome-file-list><welcome-file>index.jsp</welcome-file></welcome-file-list>" + 
                "</web-app>";
            
            FileWriter writer = new FileWriter( new File(webinf, "web.xml" ) );
            writer.write( webxml  );   
            writer.close();
            
            
            // create index.jsp
            writer = new FileWriter( new File(wsaDir, "index.jsp" ) );
            writer.write( 
                "<html>" +
                "<h1>" + appName + "-WS test page</h1>" + 
                "</html>" );   
            writer.close();

            // create WSDL and oracle-webservices
            String serviceName = appName + WS_SUFFIX;
            // The WSDL is written under WEB-INF/wsdl with the file name that
            // oracle-webservices.xml points at.
            String wsdl = generateWSDLFromXDSConfig( 
                xdsConfigFile, 
                globalXdsConfigFile, 
                serviceName );
            File wsdldir = new File( webinf, "wsdl" );
            wsdldir.mkdir();
            writer = new FileWriter( new File( wsdldir, "xqsview-WS.wsdl" ) );
            writer.write( wsdl );   
            writer.close();
            // The ns1 and ns2 namespaces must equal the target namespace substituted into the WSDL
            // query, e.g. xqs-client-ws_cpa-WS for service cpa-WS. servlet-link must name the
            // servlet declared in web.xml.
            String oraclews = 
                "<oracle-webservices xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" +
                " xsi:noNamespaceSchemaLocation=" +
                "\"http://xmlns.oracle.com/oracleas/schema/oracle-webservices-10_0.xsd\">\n" +
                "<provider-description>\n" +
                "<provider-description-name>XQSViewWebService</provider-description-name>\n" +
                "<wsdl-file>/WEB-INF/wsdl/xqsview-WS.wsdl</wsdl-file>\n" +
                "<wsdl-service-name xmlns:ns1=\"" + XDS_TARGET_NS_PREFIX + serviceName + "\">" +
                "ns1:XQSView-WS</wsdl-service-name>\n" +
                "<provider-port>\n" +
                "<provider-name>" +
                XDS_WS_PROVIDER_NAME + 
                "</provider-name>\n" +
                "<wsdl-port xmlns:ns2=\"" +
                XDS_TARGET_NS_PREFIX + serviceName + "\">ns2:HttpSoap11" +
                "</wsdl-port>\n" +
                "<expose-wsdl>true</expose-wsdl>\n" + 
                "<expose-testpage>true</expose-testpage>\n" + 
                "<implementation-class>" +
                XDS_WS_PROVIDER_CLASS +
                "</implementation-class>\n" +
                "<servlet-link>" +
                WS_PROVIDER_SERVLET_NAME + 
                "</servlet-link>\n" +
                "</provider-port>" +
                "</provider-description>" +
                "</oracle-webservices>\n";
            writer = new FileWriter( new File( webinf, "oracle-webservices.xml" ) );
            writer.write( oraclews );   
            writer.close();

            
            // create jar
            Common.execute( 
                javaHome + "jar cvf " + 
                outputDir.getAbsolutePath() + 
                SEP + 
                appName + WS_SUFFIX + WEB_SUFFIX + ".war -C " + 
                wsaDir.getAbsolutePath() + " .",
                logger );

        } catch (Exception ex) {
            // Failures are printed and swallowed, so main goes on and the WS war may be missing.
            ex.printStackTrace();
        }
        
    }
    
    
    /**
     * Internal method which builds the WSDL using the xds-to-wsdl.xq script
     * in the resources directory.
     *   
     * @param local
     * @param global
     * @param serviceName
     * @throws Exception
     */
    private static String generateWSDLFromXDSConfig(
        String local,
        String global,
        String serviceName) throws Exception {
        
        XMLItem res;
        
        // Both queries are loaded from the context class loader, so get-namespaces.xq and
        // xds-to-wsdl.xq must sit at the classpath root.
        InputStream qs = 
            Thread.currentThread().
                getContextClassLoader().
                    getResourceAsStream( NS_QUERY );

        StringBuffer sb = new StringBuffer();
        InputStreamReader isr = new InputStreamReader( qs );
        char[] buf = new char[6144];
        int i = 0; 
        
        XQSFacade xds = new XQSFacade();
        while ((i=isr.read( buf ))>0) {
            sb.append( buf,0,i );
        }
        QueryParameter[]  qps1 = new QueryParameter[2]; 
        qps1[0] = new QueryParameter( "local-config" );
        qps1[0].setString( local );
        qps1[1] = new QueryParameter( "global-config" );
        // Without a global config, the local config is passed as both parameters, here and in the
        // second query.
        qps1[1].setString( global == null ? local : global );               
        xds.execute( sb.toString().trim(), qps1 );

        // now fix xmlns:xx for each unique namespace to match ns attribute in schema
        StringBuffer patch = new StringBuffer();
        int suffix = 0;
        Map ns2prefix = new HashMap();
        
        while ((res = xds.getNextItem()) != null) {
            if (res.getString().length() > 0) {
                String namespace = res.getString();
                // filter-out targetNamespace XMLSchema
                if (!namespace.equals( "http://www.w3.org/2001/XMLSchema" )) {
                    // Prefixes are numbered in arrival order. Namespaces "urn:a" and "urn:b"
                    // become xqs0 and xqs1, and patch becomes xmlns:xqs0="urn:a"
                    // xmlns:xqs1="urn:b" with a trailing space. A namespace returned twice gets
                    // two declarations, and the map keeps only the later prefix.
                    String pfx = "xqs" + (suffix++);
                    ns2prefix.put( namespace, pfx );
                    patch.append( "xmlns:" + pfx + "=\"" + namespace + "\" " );
                }
            }   
        }
        
        // build WSDL using XQuery
        qs = 
            Thread.currentThread().
                getContextClassLoader().
                    getResourceAsStream( XDS_TO_WSDL_QUERY );

        sb = new StringBuffer();
        isr = new InputStreamReader( qs );
        buf = new char[6144];
        i = 0; 

        while ((i=isr.read( buf ))>0) {
            sb.append( buf,0,i );
        }
        // The target namespace token is substituted into the query text before it runs. Service
        // name cpa-WS gives xqs-client-ws_cpa-WS, the same value written into
        // oracle-webservices.xml, and the two must stay equal.
        stringReplace( 
            sb, 
            XDS_TARGET_NS_TOKEN, 
            XDS_TARGET_NS_PREFIX + serviceName );

        QueryParameter[]  qps = new QueryParameter[4]; 
        qps[0] = new QueryParameter( "global-config" );
        qps[0].setString( global == null ? local : global );
        qps[1] = new QueryParameter( "local-config" );    
        qps[1].setString( local );
        qps[2] = new QueryParameter( "ws-name" );            
        qps[2].setString( serviceName );
        qps[3] = new QueryParameter( "ws-url" );
        // The endpoint address stays as this literal in the generated WSDL.
        qps[3].setString( "REPLACE_WITH_ACTUAL_URL" );
        
        xds = new XQSFacade();
        xds.execute( sb.toString().trim(), qps );
        res = xds.getNextItem();
        
        // fix-up annoying mandatory namespace attributes which remain in elements
        sb = new StringBuffer( XDSUtil.xmlItemToString( res ) );
        stringReplace( sb, "xmlns=\"\"", "" );
        stringReplace( sb, "dummyTargetNamespace", "targetNamespace" );
        stringReplace( sb, "dummy-xmlns-tns", "xmlns:tns" );
        // The WSDL query emits this placeholder attribute where the namespace declarations belong.
        // It is swapped for the xmlns list gathered by the first query, so every prefix used in
        // the loop below is declared.
        stringReplace( sb, "replace=\"replace-with-xmlns-list\"", patch.toString() );
        
        // fix-up annoying namespaces created for each XSD-based type 
        Iterator it = ns2prefix.keySet().iterator();
        String ns = null;
        while (it.hasNext()) {
            ns = (String)it.next();
            // Only the namespace part of a qualified reference is matched. With "urn:a" mapped to
            // xqs0, ref="urn:a:Item" becomes ref="xqs0:Item". If one namespace is the leading part
            // of another, HashMap iteration order decides which is rewritten first.
            stringReplace( sb, "ref=\"" + ns + "", "ref=\"" + ns2prefix.get( ns ) + "" );
            stringReplace( sb, "type=\"" + ns + "", "type=\"" + ns2prefix.get( ns ) + "" );
            stringReplace( sb, "element=\"" + ns + "", "element=\"" + ns2prefix.get( ns ) + "" );
        }
        ns = "http://www.w3.org/2001/XMLSchema";
        stringReplace( sb, "ref=\"" + ns + ":", "ref=\"" );
        stringReplace( sb, "type=\"" + ns + ":", "type=\"" );
        stringReplace( sb, "element=\"" + ns + ":", "element=\"" );

        return sb.toString();
        
    }

    
    private static void buildXDSResources(
        String javaHome, 
        File config, 
        File repositoryDir,
        File rsrcDir,
        String appName ) throws Exception {
        
        // Copy XQS config file
        String rsrcPath = rsrcDir.getAbsolutePath();
        logger.fine( " [OC4JPackager] - building " +
            XDS_RESOURCES_FILE + 
            " with resources in " + 
            (repositoryDir == null ? " NULL" : repositoryDir.getAbsolutePath()) );

        File f = new File( rsrcPath + SEP + config.getName() );
        f.createNewFile();
        Common.copyFile( config, f );
        
        // Copy application repository files
        File appReposDir = new File( rsrcPath, "APP-REPOSITORY" );
        appReposDir.mkdir();
        String appReposDirPath = appReposDir.getAbsolutePath();
        if (repositoryDir != null) {
            File[] files = repositoryDir.listFiles();
            for (int i=0; files!=null && i<files.length; i++) {
                String fname = files[i].getName();
                // Names containing .ade_path are skipped. Only the top level of the repository
                // directory is read, and the loop guard tolerates listFiles returning null.
                if (fname.indexOf(SOURCE_CTRL_DIR) >= 0) continue;
                // Only names ending in .xml or .xq, but for xqs-config.xml, are copied into
                // APP-REPOSITORY.
                if ((fname.endsWith(".xml")
                    || fname.endsWith(".xq")) && !fname.equals("xqs-config.xml")) 
                {
                    logger.fine( "\tadding to " + XDS_RESOURCES_FILE + ": " + files[i].getName() );
                    Common.copyFile( 
                        files[i], 
                        new File( appReposDirPath, files[i].getName() ) );
                }
            }
        }
        
        // Create pointer to application in which packaged in
        FileWriter fw = new FileWriter( new File( rsrcPath, "xds-application.properties" ) );
        // Records the bare application name, e.g. xds.app.name=cpa.
        fw.write( "xds.app.name=" + appName );
        fw.flush();
        fw.close();
        
        // Build jar
        logger.fine( "\tcreating jar " + readyDir.getAbsolutePath() + SEP + XDS_RESOURCES_FILE );
        // The M flag leaves the jar without a manifest. The jar is written straight into readyDir,
        // so it sits at the ear root, where the relative rsrcJar path expects it.
        Common.execute( 
            javaHome + "jar cfM " +
            readyDir.getAbsolutePath() + SEP + XDS_RESOURCES_FILE + " -C " + 
            rsrcPath + " .",
            logger );   
        
    }

    
    
    /**
     * Adds the resources jar to the manifest classpath of an archive and
     * writes the modified archive into outputDir.
     * 
     * @param f
     * @param outputDir
     * @throws Exception
     */
    private static void modifyArchiveClasspath( File f, File outputDir ) throws Exception {

        logger.fine( " [OC4JPackager] - adding " + XDS_RESOURCES_FILE + " to classpath of " + f.getAbsolutePath() );
        
        // lets assume this is a war for now! ...
        JarFile jar = new JarFile( f );
        // JarFile.getManifest returns null when there is none; the archive then gets a new one.
        Manifest mf = jar.getManifest(); 
        if (mf == null) {
            mf = new Manifest();
            mf.getMainAttributes().put( Attributes.Name.MANIFEST_VERSION, "1.0" );
        }
        Attributes attrs = mf.getMainAttributes();
        
        // modify the classpath
        String classpath = (String)attrs.get( Attributes.Name.CLASS_PATH );
        if (classpath == null) classpath = "";
        // Class-Path is space-separated, so the resources jar is appended after a space.
        // "lib/a.jar" becomes "lib/a.jar xqs-resources.jar". An absent attribute gives "
        // xqs-resources.jar", and the leading space is harmless.
        classpath += " " + rsrcJar;
        attrs.put( Attributes.Name.CLASS_PATH, classpath );
        
        /**
         * Now re-write the jar to disk with the modified manifest, skipping
         * the original manifest entries ...
         */
        File outFile = new File( outputDir, f.getName() ); 
        JarOutputStream os = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream( outFile );
            os = new JarOutputStream( fos, mf );
            byte[] buffer = new byte[1024];
            int bytesRead;
            Enumeration entries = jar.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = (ZipEntry)entries.nextElement();
                // JarOutputStream has already written the modified manifest as its first entry.
                // The original manifest and the META-INF/ entry are skipped so they are not
                // written twice. Any entry ending in MANIFEST.MF is skipped, whatever its
                // directory.
                if (!ze.getName().endsWith( "MANIFEST.MF" ) &&
                    !ze.getName().equals( "META-INF/" )) {
                    logger.finer( "\twriting Jar entry: " + ze + ",size=" + ze.getSize() );
                    InputStream entryStream = jar.getInputStream( ze );
                    os.putNextEntry( ze );
                    while( (bytesRead = entryStream.read(buffer)) != -1)
                      os.write(buffer, 0, bytesRead);
                }
            }
            os.close();
            fos.close();
        } catch (Exception ex) {
            // The failure is logged and rethrown, so the run stops. The partly written outFile is
            // removed from the output directory.
            logger.warning( ex.getMessage() );
            // don't modify!
            try {
                os.close();  
            } catch (Exception e) {}
            try {
                fos.close();
            } catch (Exception e) {}
            outFile.delete();
            throw ex;
        } finally {
            jar.close();
        }


    }
    
    
    
    /**
     * Replaces every occurrence of token, rescanning from the start of the buffer after each
     * replacement. The value must not contain the token, or the loop keeps finding the text it has
     * just inserted.
     */
    private static void stringReplace( StringBuffer buf, String token, String value ) {
        int idx = 0; 
        do {
            idx = buf.indexOf( token );
            if (idx >= 0) {
                buf.replace( idx, idx+token.length(), value );
            }
        } while (idx >= 0);
    }
    
    
    private static Map parseArgs( String[] args ) {
        
        int i = 0; 
        logger.fine( "arg length=" + args.length);
        for (int j=0; j<args.length; j++) {
            logger.fine( "\t" + args[j] );
        }
        // Eight tokens are the four obligatory switches with their values; the count alone does
        // not show which switches were given. Switches match case-insensitively, and a repeated
        // one keeps its last value.
        if (args.length < 8) {
            System.err.println( "Not enough mandatory paramaters." );
            System.err.println( USAGE );
            System.exit(1);
        }
        Map ret = new HashMap();
        
        while (i < args.length) {
            String next = args[i];
            
            if ((next.equalsIgnoreCase( PARAM_APP_ARCHIVES ))) {
                i++;
                ret.put( PARAM_APP_ARCHIVES, args[i]);
            } else if ((next.equalsIgnoreCase( PARAM_GLOBAL_XDS_CONFIG ))) {
                i++;
                ret.put( PARAM_GLOBAL_XDS_CONFIG, args[i]);
            } else if ((next.equalsIgnoreCase( PARAM_NAME ))) {
                i++;
                ret.put( PARAM_NAME, args[i]);
            } else if ((next.equalsIgnoreCase( PARAM_OUTPUT ))) {
                i++;
                ret.put( PARAM_OUTPUT, args[i]);
            } else if ((next.equalsIgnoreCase( PARAM_REPOSITORY_DIR ))) {
                i++;
                ret.put( PARAM_REPOSITORY_DIR, args[i]);
            } else if ((next.equalsIgnoreCase( PARAM_XDS_CONFIG ))) {
                i++;
                ret.put( PARAM_XDS_CONFIG, args[i]);
            } else if (next.equalsIgnoreCase( FLAG_USE_STATELESS )) {
                // Flags are stored with a dummy value; callers test only that the entry is not
                // null.
                ret.put( FLAG_USE_STATELESS, "x" );
            } else if (next.equalsIgnoreCase( FLAG_NO_WS )) {
                ret.put( FLAG_NO_WS, "x" );
            } else if (next.equalsIgnoreCase( FLAG_HELP )) {
                System.out.println( USAGE );
                System.exit(0);
            } else if (next.equalsIgnoreCase( FLAG_USE_STATEFUL )) {
                ret.put( FLAG_USE_STATEFUL, "x" );
            } else if (next.equalsIgnoreCase( FLAG_USE_JSP )) {
                ret.put( FLAG_USE_JSP, "x" );
            } else {
                logger.severe( " Unknown switch: " + next );
                logger.severe( USAGE );
                System.exit(1);
            }
            
            i++;
        }
        return ret;
    }
    
    

    /**
     * Method which reads existing ear contents [war|jar] directories
     * and validates that if contains ear or application.xml for single
     * app.  
     * 
     * 
     * @param j2eeDir
     * @throws Exception
     */
    private static void verifyArchiveDir( File j2eeDir ) throws Exception {
        
        /**
         * Validate content of dir.  If zip then we end up with ear file 
         * as single child and an application.xml file.  If exploded,
         * then we will not have an ear file but instead will only
         * have 1 application.xml.   
         */
        File[] contents = j2eeDir.listFiles();
        File earFile = null;
        int earCount = 0;
        for (int i=0; i<contents.length; i++) {
            if (contents[i].getName().endsWith( ".ear" )) {
                earFile = contents[i];
                earCount++;
            }
        }
        
        // No ear means an exploded application, which must have META-INF/application.xml. A single
        // ear is unpacked into j2eeDir itself, so later steps see its contents. The .ear file
        // itself is kept out of the assembly copy in main by its suffix.
        if (earCount == 0) {
            // #1.  do final check for application.xml in META-INF
            File metainfDir = new File( j2eeDir, "META-INF" );
            File j2eeAppXML = new File( metainfDir, APP_FILE );
            if (!j2eeAppXML.exists()) {
                logger.severe( " [OC4JPackager] - application.xml missing from " + j2eeDir.getAbsolutePath() );
                System.exit(1);
            }
            
        } else if (earCount > 1) {
            
            // #1.  picked-up rogue ear-file
            logger.severe( " [OC4JPackager] - " + j2eeDir.getAbsolutePath() + " contains >1 ear file." );
            System.exit(1);
            
        } else {
            
            // #1.  unpack the ear into the archive dir
            Common.unjarAt( earFile, j2eeDir, stagingDir );

        }

    }
    
    
}

/*
 * Launches the server extension once over a server directory built on disk, holding a jar, a
 * global configuration and two applications. The tests then check the cache regions and JNDI
 * bindings the extension sets up, the queries each application can run, and the JMX beans for its
 * configuration. They also check a parse, edit and persist round trip, and functions loaded from a
 * configuration string. startServer must run first, since every test uses the files and the apps
 * map it leaves.
 */
package oracle.xds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evermind.server.ExtensionLauncher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.CacheException;
import oracle.xds.client.XQSFacade;
import oracle.xds.config.XdsViewSourceType;
import oracle.xds.config.XqsConfig;
import oracle.xds.server.DefaultResourceManager;
import oracle.xds.server.MutableFunctionNSResolver;
import oracle.xds.server.ResourceManager;
import oracle.xds.server.XDSConfigurationDigester;
import oracle.xds.server.jmx.MBeanManager;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server extension under the host stand-in, JMX, configuration read/write, and functions
 * from a runtime configuration.
 */
public class XDSExtensionTest {
    static final File SERVER = new File("target/ext-test").getAbsoluteFile();
    /**
     * Filled by startServer; query and the tests look up an application's class loader in it by
     * directory name, such as app1.
     */
    static Map apps;

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Builds a document-source whose URL is fixed in the configuration; the arguments are pasted
     * in unescaped, so they must not hold characters special to XML.
     */
    static String doc(String ns, String name, String url) {
        return "<document-source><function-name namespace=\"" + ns + "\">" + name + "</function-name><documentURL>" + url
            + "</documentURL></document-source>";
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // File.toURI ends a directory's URI with a slash, so appending a file name such as
        // partners.xml gives a usable document URL.
        String data = new File("src/test/resources/data").getAbsoluteFile().toURI().toString();
        SERVER.mkdirs();
        // The jar holds only the compiled XDSExtension class read from target/classes, so the main
        // classes must be compiled before this test runs.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(SERVER, "xds.jar")));
        jar.putNextEntry(new ZipEntry("oracle/xds/XDSExtension.class"));
        jar.write(Files.readAllBytes(new File("target/classes/oracle/xds/XDSExtension.class").toPath()));
        jar.close();
        // The global configuration defines partners in urn:server and a view named names with no
        // queryName, whose query is the REPOSITORY/names.xq file written below.
        write(new File(SERVER, "global-xqs-config.xml"), "<xqs-config><xqs-sources>" + doc("urn:server", "partners", data + "partners.xml")
              + "<xqsview-source><function-name namespace=\"urn:server\">names</function-name></xqsview-source>"
              + "</xqs-sources></xqs-config>");
        write(new File(SERVER, "REPOSITORY/names.xq"), "declare namespace s = \"urn:server\"; s:partners()//name/text()");
        File app1 = new File(SERVER, "app1");
        // app1 declares a document source, a view whose query first lives in APP-REPOSITORY, and a
        // WSDL source whose fetchSize and onError the MBean test reads back.
        write(new File(app1, "xqs-config.xml"), "<xqs-config><xqs-sources>" + doc("urn:app", "customers", data + "customers.xml")
              + "<xqsview-source WSDLvisibility=\"true\"><function-name namespace=\"urn:app\">first</function-name>"
              + "<queryName>first</queryName></xqsview-source><wsdl-source fetchSize=\"5\" onError=\"emptySequence\">"
              + "<function-name namespace=\"urn:app\">add</function-name><wsdlURL>" + data + "none.wsdl</wsdlURL><operation>add</operation>"
              + "<service namespace=\"urn:calc\">CalcService</service><portType namespace=\"urn:calc\">CalcPortType</portType>"
              + "</wsdl-source></xqs-sources></xqs-config>");
        write(new File(app1, "APP-REPOSITORY/first.xq"), "declare namespace a = \"urn:app\"; (a:customers()//name)[1]/text()");
        write(new File(app1, "xds-application.properties"), "xds.app.name=app1");
        File app2 = new File(SERVER, "app2");
        // app2 gets an empty directory with no xqs-config.xml; configurationMBeans expects no
        // configuration bean for it.
        app2.mkdirs();
        apps = ExtensionLauncher.launch(SERVER, "oracle.xds.XDSExtension", new File[] { app1, app2 });
    }

    static Vector query(String app, String q) {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // The context class loader is switched to the application's loader for the query and
        // restored in finally, even when execute throws.
        Thread.currentThread().setContextClassLoader((ClassLoader)apps.get(app));
        try {
            XQSFacade f = new XQSFacade();
            f.execute(q, null);
            return f.materialize();
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }

    @Test
    public void extensionSetsUpServerAndApplications() throws Exception {
        // getAccess throws when the region is not defined, so this line fails the test unless the
        // extension defined XDS, the region that XDSEnvironment.initCache probes in the same way.
        CacheAccess.getAccess("XDS").close();
        try {
            // A CacheException here is taken as proof that app1's sub-region already exists; a
            // successful define falls through to fail.
            CacheAccess.getAccess("XDS_LAZYDOM").defineSubRegion("app1");
            fail("the extension defines the application's sub-region");
        } catch (CacheException expected) {
        }
        Context global = (Context)new InitialContext().lookup("xds-global");
        // The global function is bound in its namespace context with the suffix #0, matching the
        // zero-argument calls in the queries.
        assertNotNull(((Context)global.lookup("urn:server")).lookup("partners#0"));
        // The three calls give one item each: the first customer name from app1's view, the one
        // partner name, and that same name again through the server view. So v holds 3 items and
        // the last two texts are equal.
        Vector v = query("app1", "declare namespace a = \"urn:app\"; declare namespace s = \"urn:server\"; "
                         + "(a:first(), s:partners()//name/text(), s:names())");
        assertEquals(3, v.size());
        assertEquals("Ada", ((XMLItem)v.get(0)).getNode().getText());
        assertEquals("Linus", ((XMLItem)v.get(1)).getNode().getText());
        assertEquals("Linus", ((XMLItem)v.get(2)).getNode().getText());
    }

    static ObjectName config(String app) throws Exception {
        return new ObjectName(":j2eeType=XDSConfig,J2EEServer=standalone,name=XDSConfig,J2EEApplication=" + app);
    }

    @Test
    public void configurationMBeans() throws Exception {
        MBeanServer mbs = java.lang.management.ManagementFactory.getPlatformMBeanServer();
        // Beans exist for app1 and under the name default, while app2, which has no configuration
        // file, has none.
        assertTrue(mbs.isRegistered(config("app1")));
        assertTrue(mbs.isRegistered(config("default")));
        assertTrue(!mbs.isRegistered(config("app2")));
        ObjectName[] docs = (ObjectName[])mbs.invoke(config("app1"), "getDocumentSources", null, null);
        assertEquals(1, docs.length);
        assertEquals("customers", mbs.getAttribute(docs[0], "sourceName"));
        assertEquals("urn:app", mbs.getAttribute(docs[0], "sourceNamespace"));
        // The customers source sets neither isCached nor onError, so false and dynamicError are
        // what the bean reports when they are absent.
        assertEquals(Boolean.FALSE, mbs.getAttribute(docs[0], "isCached"));
        assertEquals("dynamicError", mbs.getAttribute(docs[0], "onError"));
        assertTrue(((String)mbs.getAttribute(docs[0], "target")).endsWith("customers.xml"));
        ObjectName[] views = (ObjectName[])mbs.invoke(config("app1"), "getXdsViewSources", null, null);
        assertEquals(1, views.length);
        assertEquals("first", mbs.getAttribute(views[0], "queryName"));
        ObjectName[] wsdls = (ObjectName[])mbs.invoke(config("app1"), "getWsdlSources", null, null);
        assertEquals(1, wsdls.length);
        // Every declared attribute is read once, so any getter that throws fails the test.
        MBeanAttributeInfo[] attributes = mbs.getMBeanInfo(wsdls[0]).getAttributes();
        for (int i = 0; i < attributes.length; i++)
            mbs.getAttribute(wsdls[0], attributes[i].getName());
        assertEquals(5, mbs.getAttribute(wsdls[0], "fetchSize"));
        // The service and portType elements give only a namespace, so the prefix attributes come
        // back null.
        assertNull(mbs.getAttribute(wsdls[0], "servicePrefix"));
        assertNull(mbs.getAttribute(wsdls[0], "portTypePrefix"));
        // Registering app1 a second time must leave the number of its beans unchanged, so
        // registration adds no duplicates.
        int before = mbs.queryNames(new ObjectName("*:J2EEApplication=app1,*"), null).size();
        MBeanManager.registerXDSConfiguration("app1", (ClassLoader)apps.get("app1"), 1);
        assertEquals(before, mbs.queryNames(new ObjectName("*:J2EEApplication=app1,*"), null).size());
    }

    @Test
    public void configurationReadAndWritten() throws Exception {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader((ClassLoader)apps.get("app1"));
        File file = new File(SERVER, "app1/xqs-config.xml");
        // The finally block restores the file from these bytes, so later tests see the
        // configuration that startServer wrote.
        byte[] original = Files.readAllBytes(file.toPath());
        try {
            DefaultResourceManager rm = new DefaultResourceManager();
            XqsConfig config = XDSConfigurationDigester.parse(rm.getConfigInputStream(ResourceManager.APPLICATION_LEVEL));
            // Sources keep document order (document-source, xqsview-source, wsdl-source), so index
            // 1 is the view.
            XdsViewSourceType view = (XdsViewSourceType)config.getXqsSources().getWsdlSourceOrXqsviewSourceOrDocumentSource().get(1);
            view.setOnError("emptySequence");
            view.setQueryName("second");
            XDSConfigurationDigester.persist(rm.getConfigOutputStream(ResourceManager.APPLICATION_LEVEL), config);
            // Parsing the persisted file again shows the edits were written and the unchanged
            // function-name namespace survived the round trip.
            config = XDSConfigurationDigester.parse(rm.getConfigInputStream(ResourceManager.APPLICATION_LEVEL));
            view = (XdsViewSourceType)config.getXqsSources().getWsdlSourceOrXqsviewSourceOrDocumentSource().get(1);
            assertEquals("emptySequence", view.getOnError());
            assertEquals("second", view.getQueryName());
            assertEquals("urn:app", view.getFunctionName().getNamespace());
        } finally {
            Files.write(file.toPath(), original);
            Thread.currentThread().setContextClassLoader(previous);
        }
        try {
            // An unclosed root element must make parse throw JAXBException.
            XDSConfigurationDigester.parse(new ByteArrayInputStream("<xqs-config>".getBytes()));
            fail("a configuration that is not well-formed must fail");
        } catch (javax.xml.bind.JAXBException expected) {
        }
    }

    @Test
    public void functionsFromARuntimeConfiguration() throws Exception {
        String data = new File("src/test/resources/data").getAbsoluteFile().toURI().toString();
        // a source without a function name is left out, and the others load
        MutableFunctionNSResolver r = new MutableFunctionNSResolver("<xqs-config><xqs-sources>"
            + "<document-source><documentURL>" + data + "orders.xml</documentURL></document-source>"
            + doc("urn:rt", "orders", data + "orders.xml") + "</xqs-sources></xqs-config>");
        // The source without a function name is dropped while orders loads, and the server's
        // partners stays reachable. An unknown namespace still yields a library, but one with no
        // orders function.
        assertNotNull(r.getLibrary("urn:rt").getFunction("orders", 0));
        assertNotNull(r.getLibrary("urn:server").getFunction("partners", 0));
        assertNull(r.getLibrary("urn:unknown").getFunction("orders", 0));
    }
}

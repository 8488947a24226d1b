/*
 * Runs OC4JPackager.main end to end on small archives and configuration files built under
 * target/packager-test, then opens the resulting .ear with JarFile and WSDL4J to check what it
 * holds. inputs() rebuilds the whole tree and sets the oracle.home and xds.packager.work.dir
 * system properties, so each test calls it first and starts from a fresh tree; those properties
 * are JVM-wide state that all the tests share. The three tests cover an exploded application with
 * a generated web service, a packed .ear with -no_ws, and a run with j2ee.home in place of
 * oracle.home that also feeds in a damaged archive, which must stop the run.
 */
package oracle.xds.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.PortType;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.junit.Test;

/**
 * Packaging an application with its XQS resources, web-service war and client beans.
 */
public class OC4JPackagerTest {
    /**
     * Root of everything the tests create; inputs() deletes it first, so files left by an earlier
     * run never reach the assertions.
     */
    static final File WORK = new File("target/packager-test").getAbsoluteFile();

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    /**
     * Writes an archive with one entry holding the text "x". With manifest true, its manifest's
     * only main attribute is Manifest-Version 1.0, so any Class-Path found in it later was added
     * by the packager.
     */
    static void jar(File f, String entry, boolean manifest) throws Exception {
        f.getParentFile().mkdirs();
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        JarOutputStream out = manifest ? new JarOutputStream(new FileOutputStream(f), mf) : new JarOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry(entry));
        out.write("x".getBytes());
        out.close();
    }

    /**
     * Reads a whole archive entry as text; Common.inputStream2String closes the stream once it has
     * read it.
     */
    static String text(JarFile jar, String entry) throws Exception {
        return Common.inputStream2String(new InputStreamReader(jar.getInputStream(jar.getEntry(entry))));
    }

    /**
     * Returns the application folder, the configuration, the repository and the output folder,
     * which the tests use as in[0] to in[3].
     */
    static File[] inputs() throws Exception {
        Common.deleteDir(WORK);
        File home = new File(WORK, "oracle-home/xds/lib");
        // Client jars and tag library the packager takes from <oracle.home>/xds/lib; the first
        // test expects all three in its output.
        jar(new File(home, "xqsclient-stateful.jar"), "stateful.txt", true);
        jar(new File(home, "xqsclient-stateless.jar"), "stateless.txt", true);
        jar(new File(home, "xquerytaglib.jar"), "taglib.txt", true);
        File app = new File(WORK, "app");
        // consumers.war is the application's only module, so any ejb module or second web-uri in
        // the packaged application.xml comes from the packager.
        write(new File(app, "META-INF/application.xml"),
              "<application><module><web><web-uri>consumers.war</web-uri><context-root>/c</context-root></web></module></application>");
        jar(new File(app, "consumers.war"), "index.html", true);
        File config = new File(WORK, "xqs-config.xml");
        // max is declared before min but has position 2, so the later check for [min, max] shows
        // that parts are ordered by position rather than by document order. Prefix o is bound to
        // urn:orders, which yields the output element {urn:orders}order. The second view has no
        // WSDLvisibility and must not become an operation.
        write(config, "<xqs-config><bind-prefix><use-prefix prefix=\"o\">urn:orders</use-prefix></bind-prefix><xqs-sources>"
              + "<xqsview-source WSDLvisibility=\"true\"><function-name namespace=\"urn:v\">bigOrders</function-name>"
              + "<output-element prefix=\"o\" type=\"orderType\">order</output-element>"
              + "<input-parameters><part name=\"max\" position=\"2\"><schema-type namespace=\"http://www.w3.org/2001/XMLSchema\">int</schema-type></part>"
              + "<part name=\"min\" position=\"1\"><schema-type namespace=\"http://www.w3.org/2001/XMLSchema\">decimal</schema-type></part>"
              + "</input-parameters></xqsview-source>"
              + "<xqsview-source><function-name namespace=\"urn:v\">hidden</function-name></xqsview-source>"
              + "</xqs-sources></xqs-config>");
        // Passed through -globalXqsConfig; it adds globalView, which gives the port type its
        // second operation next to bigOrders.
        write(new File(WORK, "global-xqs-config.xml"), "<xqs-config><xqs-sources><xqsview-source WSDLvisibility=\"true\">"
              + "<function-name namespace=\"urn:g\">globalView</function-name></xqsview-source></xqs-sources></xqs-config>");
        File repository = new File(WORK, "repository");
        // notes.txt must be left out of APP-REPOSITORY while bigOrders.xq is kept.
        write(new File(repository, "bigOrders.xq"), "declare variable $min external; declare variable $max external; ()");
        write(new File(repository, "notes.txt"), "left out");
        // System properties are JVM-wide; setting oracle.home on every call restores it after
        // packagesWithoutOracleHome clears it.
        System.setProperty("oracle.home", new File(WORK, "oracle-home").getPath());
        new File(WORK, "work").mkdirs();
        System.setProperty("xds.packager.work.dir", new File(WORK, "work").getPath());
        File out = new File(WORK, "out");
        out.mkdirs();
        return new File[] { app, config, repository, out };
    }

    @Test
    public void packagesAnExplodedApplication() throws Exception {
        File[] in = inputs();
        // -name cpa fixes the names checked below: cpa.ear, cpa-WS-web.war and the target
        // namespace xqs-client-ws_cpa-WS.
        OC4JPackager.main(new String[] { "-appArchives", in[0].getPath(), "-xqsConfig", in[1].getPath(), "-repository", in[2].getPath(),
                                         "-output", in[3].getPath(), "-name", "cpa", "-sl", "-sf", "-jsp",
                                         "-globalXqsConfig", "target/packager-test/global-xqs-config.xml" });
        JarFile ear = new JarFile(new File(in[3], "cpa.ear"));
        assertNotNull(ear.getEntry("xqsclient-stateful.jar"));
        assertNotNull(ear.getEntry("xqsclient-stateless.jar"));
        String app = text(ear, "META-INF/application.xml");
        assertTrue(app, app.contains("<ejb>xqsclient-stateful.jar</ejb>") && app.contains("<ejb>xqsclient-stateless.jar</ejb>")
                   && app.contains("<web-uri>cpa-WS-web.war</web-uri>") && app.contains("consumers.war"));
        // With oracle.home set, the library path is just the entry name xqs-resources.jar; in
        // packagesWithoutOracleHome it is a path under j2ee.home instead.
        assertEquals("<orion-application><library path=\"xqs-resources.jar\"/></orion-application>",
                     text(ear, "META-INF/orion-application.xml"));

        File extracted = new File(WORK, "extracted");
        // The nested archives are opened as files, so the ear is extracted first; unjarAt does not
        // use its staging argument.
        Common.unjarAt(new File(in[3], "cpa.ear"), extracted, null);
        JarFile resources = new JarFile(new File(extracted, "xqs-resources.jar"));
        assertNotNull(resources.getEntry("xqs-config.xml"));
        assertNotNull(resources.getEntry("APP-REPOSITORY/bigOrders.xq"));
        assertNull(resources.getEntry("APP-REPOSITORY/notes.txt"));
        Properties p = new Properties();
        p.load(resources.getInputStream(resources.getEntry("xds-application.properties")));
        assertEquals("cpa", p.getProperty("xds.app.name"));

        JarFile war = new JarFile(new File(extracted, "consumers.war"));
        // consumers.war was built with a manifest that has no Class-Path, so this value was added
        // by the packager.
        assertTrue(war.getManifest().getMainAttributes().getValue("Class-Path").contains("xqs-resources.jar"));
        assertNotNull(war.getEntry("WEB-INF/lib/xquerytaglib.jar"));
        assertNotNull(war.getEntry("index.html"));

        File wsWar = new File(extracted, "cpa-WS-web.war");
        Common.unjarAt(wsWar, new File(WORK, "ws"), null);
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        // Turns off WSDL4J's progress messages while the file is read.
        reader.setFeature("javax.wsdl.verbose", false);
        Definition def = reader.readWSDL(new File(WORK, "ws/WEB-INF/wsdl/xqsview-WS.wsdl").getPath());
        assertEquals("xqs-client-ws_cpa-WS", def.getTargetNamespace());
        PortType pt = (PortType)def.getAllPortTypes().values().iterator().next();
        // Just bigOrders and globalView: the view without WSDLvisibility is left out.
        assertEquals(2, pt.getOperations().size());
        assertNotNull(pt.getOperation("globalView", null, null));
        // Relies on bigOrders being first in the port type's list of operations.
        Operation op = (Operation)pt.getOperations().get(0);
        assertEquals("bigOrders", op.getName());
        // The parts come out as [min, max], following positions 1 and 2 even though max is
        // declared first.
        assertEquals("[min, max]", op.getInput().getMessage().getOrderedParts(null).stream()
                     .map(x -> ((javax.wsdl.Part)x).getName()).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("{http://www.w3.org/2001/XMLSchema}decimal", op.getInput().getMessage().getPart("min").getTypeName().toString());
        // The single output part is named return, and its element comes from output-element, with
        // prefix o resolved through bind-prefix to urn:orders.
        assertEquals("{urn:orders}order", op.getOutput().getMessage().getPart("return").getElementName().toString());
    }

    @Test
    public void packagesAnEarWithoutWebService() throws Exception {
        File[] in = inputs();
        File earDir = new File(WORK, "ear");
        earDir.mkdirs();
        // Packs the exploded application into cpa.ear with the JDK's jar tool. Common.execute
        // splits the command on whitespace and throws with the tool's output if the tool exits
        // non-zero.
        Common.execute(System.getProperty("java.home") + "/bin/jar cf " + new File(earDir, "cpa.ear").getPath() + " -C " + in[0].getPath() + " .",
                       java.util.logging.Logger.getLogger("test"));
        // With -no_ws and no -repository, -sl or -sf, the ear must keep the resources jar and the
        // application's war but gain no web-service war and no ejb modules.
        OC4JPackager.main(new String[] { "-appArchives", earDir.getPath(), "-xqsConfig", in[1].getPath(), "-output", in[3].getPath(),
                                         "-name", "cpa2", "-no_ws" });
        JarFile ear = new JarFile(new File(in[3], "cpa2.ear"));
        assertNotNull(ear.getEntry("xqs-resources.jar"));
        assertNotNull(ear.getEntry("consumers.war"));
        assertNull(ear.getEntry("cpa2-WS-web.war"));
        assertNull(ear.getEntry("xqsclient-stateless.jar"));
        assertTrue(!text(ear, "META-INF/application.xml").contains("<ejb>"));
    }

    @Test
    public void packagesWithoutOracleHome() throws Exception {
        File[] in = inputs();
        // With oracle.home cleared, the library path must be built from j2ee.home; the finally
        // block clears j2ee.home again so it does not carry over into the other tests.
        System.clearProperty("oracle.home");
        System.setProperty("j2ee.home", "C:\\oc4j\\j2ee\\home");
        try {
            // The application already has an orion-application.xml; the assertion below checks
            // only that the library element is present in the packaged one.
            write(new File(in[0], "META-INF/orion-application.xml"), "<orion-application><web-module id=\"c\"/></orion-application>");
            // a war without a manifest
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(in[0], "consumers.war")));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(new byte[1000]);
            zip.close();
            // -sl is passed, yet the assertions expect neither an ejb module nor a web-service
            // war.
            OC4JPackager.main(new String[] { "-appArchives", in[0].getPath(), "-xqsConfig", in[1].getPath(), "-output", in[3].getPath(),
                                             "-name", "cpa3", "-sl" });
            // The expected path joins j2ee.home and the rest as plain text, so it mixes
            // backslashes and forward slashes.
            String lib = "C:\\oc4j\\j2ee\\home/applications/cpa3/xqs-resources.jar";
            JarFile ear = new JarFile(new File(in[3], "cpa3.ear"));
            assertTrue(text(ear, "META-INF/orion-application.xml").contains("<library path=\"" + lib + "\"/>"));
            assertNull(ear.getEntry("cpa3-WS-web.war"));
            String app = text(ear, "META-INF/application.xml");
            assertTrue(app, !app.contains("<web-uri>null") && !app.contains("<ejb>"));
            Common.unjarAt(new File(in[3], "cpa3.ear"), new File(WORK, "extracted3"), null);
            JarFile war = new JarFile(new File(WORK, "extracted3/consumers.war"));
            // The war had no manifest, so the packager must create one; its Class-Path holds the
            // single library path after a leading space.
            assertEquals(" " + lib, war.getManifest().getMainAttributes().getValue("Class-Path"));
            // 1000 zero bytes read back as 1000 characters, which shows the entry kept its length
            // through repackaging.
            assertEquals(1000, text(war, "index.html").length());

            // an archive that cannot be read stops the run
            byte[] bytes = Files.readAllBytes(new File(in[0], "consumers.war").toPath());
            // Flipping one bit of the war leaves an archive that can no longer be read.
            bytes[40] ^= 1;
            Files.write(new File(in[0], "consumers.war").toPath(), bytes);
            // With the earlier ear removed, the check below proves that the failed run left no ear
            // behind.
            new File(in[3], "cpa3.ear").delete();
            try {
                OC4JPackager.main(new String[] { "-appArchives", in[0].getPath(), "-xqsConfig", in[1].getPath(), "-output", in[3].getPath(),
                                                 "-name", "cpa3" });
                fail("a damaged archive must fail the run");
            } catch (java.io.IOException expected) {
            }
            assertTrue(!new File(in[3], "cpa3.ear").exists());
        } finally {
            System.clearProperty("j2ee.home");
        }
    }
}

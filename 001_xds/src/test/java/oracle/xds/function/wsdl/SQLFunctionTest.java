/*
 * Tests sources that call SQL operations described in a WSDL, using an in-memory H2 table. setUp
 * fills the table, binds a proxied DataSource under JNDI that records fetch sizes and counts open
 * connections, writes the WSDL and an xqs-config.xml naming the sources into one directory, and
 * puts that directory on the thread's context class loader. The first test then checks a real
 * query, the configured fetch size and the bound WSDLFunction. The next checks the messages for
 * SQL and binding errors and that no connection is left open. The last reads the WSDL with the SQL
 * extension registry, writes it back out and reads it again, and expects an unknown XML transform
 * to be rejected.
 */
package oracle.xds.function.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import oracle.xds.client.XQSFacade;
import oracle.xds.util.XDSUtil;
import oracle.xds.wsif.wsdl.extensions.sql.SQLAddress;
import oracle.xds.wsif.wsdl.extensions.sql.SQLBinding;
import oracle.xds.wsif.wsdl.extensions.sql.SQLExtensionRegistry;
import oracle.xds.wsif.wsdl.extensions.sql.SQLInput;
import oracle.xds.wsif.wsdl.extensions.sql.SQLOperation;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WSDL sources over SQL against an in-memory database, and the SQL WSDL extension elements.
 */
public class SQLFunctionTest {
    static final File DIR = new File("target/sql-app").getAbsoluteFile();
    static final String NS = "declare namespace w = \"urn:sql\"; ";
    /**
     * -1 until any prepared statement has setFetchSize called on it; after that it holds the last
     * size set.
     */
    static int fetchSize = -1;
    /**
     * Raised for each connection the proxied data source hands out and lowered on each close call,
     * so a balanced count means no connections were leaked.
     */
    static int openConnections = 0;

    /**
     * The SQL text is put into the XML as is, so callers must escape <, > and & themselves, as
     * setUp does.
     */
    static String operation(String name, String sql, String input) {
        return "<operation name=\"" + name + "\"><sql:operation XMLtransform=\"XSU-client\">" + sql + "</sql:operation>"
            + "<input><sql:input>" + input + "</sql:input></input><output/><fault name=\"sqlFault\"/></operation>";
    }

    /**
     * The fetch attribute becomes the statement fetch size that the data source proxy records.
     */
    static String source(String name, String port, String fetch) {
        return "<wsdl-source fetchSize=\"" + fetch + "\"><function-name namespace=\"urn:sql\">" + name + "</function-name><wsdlURL>"
            + new File(DIR, "orders.wsdl").toURI() + "</wsdlURL><operation>" + name + "</operation>"
            + "<service namespace=\"http://xmlns.oracle.com/ias/xqs/\">OrdersService</service>"
            + "<port namespace=\"http://xmlns.oracle.com/ias/xqs/\">" + port + "</port></wsdl-source>";
    }

    static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @BeforeClass
    public static void setUp() throws Exception {
        final JdbcDataSource h2 = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the connection below is
        // closed, so the table is still there for the queries.
        h2.setURL("jdbc:h2:mem:orders;DB_CLOSE_DELAY=-1");
        Connection c = h2.getConnection();
        c.createStatement().execute("CREATE TABLE orders (name VARCHAR(20), total DECIMAL(10,2))");
        c.createStatement().execute("INSERT INTO orders VALUES ('Ada', 50), ('Grace', 150), ('Linus', 300)");
        c.close();
        // the data source records the fetch size its statements are given, and counts open connections
        DataSource ds = (DataSource)Proxy.newProxyInstance(DataSource.class.getClassLoader(), new Class[] { DataSource.class },
            new InvocationHandler() {
                // Any method that returns a Connection is wrapped, so connections from every
                // getConnection overload are counted and watched.
                public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                    Object r = call(m, h2, a);
                    if (!(r instanceof Connection))
                        return r;
                    final Connection conn = (Connection)r;
                    openConnections++;
                    return Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] { Connection.class }, new InvocationHandler() {
                        public Object invoke(Object p2, Method m2, Object[] a2) throws Throwable {
                            // The count drops before delegating, so a close that throws still
                            // lowers it.
                            if (m2.getName().equals("close"))
                                openConnections--;
                            final Object r2 = call(m2, conn, a2);
                            // Only prepared statements are wrapped; plain statements pass through
                            // and their fetch size is not recorded.
                            if (!(r2 instanceof PreparedStatement))
                                return r2;
                            return Proxy.newProxyInstance(PreparedStatement.class.getClassLoader(), new Class[] { PreparedStatement.class },
                                new InvocationHandler() {
                                    public Object invoke(Object p3, Method m3, Object[] a3) throws Throwable {
                                        // The size is recorded before the real call, so the value
                                        // set last, on any statement, wins.
                                        if (m3.getName().equals("setFetchSize"))
                                            fetchSize = ((Integer)a3[0]).intValue();
                                        return call(m3, r2, a3);
                                    }
                                });
                        }
                    });
                }
            });
        // The name matches the data-source-location of OrdersPort; UnboundPort names jdbc/none,
        // which is never bound.
        new InitialContext().bind("jdbc/ordersDS", ds);
        // Every port type operation takes the single part "min", which sets up each failure:
        // badSql selects a column that does not exist, tooFewParts has two placeholders for one
        // part, and unknownPart's input names "max", which is not a part. The SQL is escaped here
        // and must come back unescaped when read.
        write(new File(DIR, "orders.wsdl"), "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:sql=\"http://xmlns.oracle.com/ias/xqs/sql/\""
              + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"http://xmlns.oracle.com/ias/xqs/\""
              + " xmlns:xqt=\"http://xmlns.oracle.com/ias/xqs/types/\" targetNamespace=\"http://xmlns.oracle.com/ias/xqs/\">"
              + "<message name=\"minIn\"><part name=\"min\" type=\"xsd:decimal\"/></message>"
              + "<message name=\"SqlOutputMessage\"><part name=\"result\" type=\"xqt:SQLXMLDocument\"/></message>"
              + "<message name=\"SqlFaultMessage\"><part name=\"code\" type=\"xsd:int\"/><part name=\"message\" type=\"xsd:string\"/></message>"
              + "<portType name=\"OrdersPortType\">"
              + op("ordersAbove") + op("badSql") + op("tooFewParts") + op("unknownPart") + "</portType>"
              + "<binding name=\"OrdersBinding\" type=\"tns:OrdersPortType\"><sql:binding/>"
              + operation("ordersAbove", "SELECT name, total FROM orders WHERE total &gt; ?", "min")
              + operation("badSql", "SELECT nosuch FROM orders WHERE total &lt; ? AND name &lt;&gt; 'A &amp; B'", "min")
              + operation("tooFewParts", "SELECT name FROM orders WHERE total &gt; ? AND total &gt; ?", "min")
              + operation("unknownPart", "SELECT name FROM orders WHERE total &gt; ?", "max")
              + "</binding><service name=\"OrdersService\">"
              + "<port name=\"OrdersPort\" binding=\"tns:OrdersBinding\"><sql:address data-source-location=\"jdbc/ordersDS\"/></port>"
              + "<port name=\"UnboundPort\" binding=\"tns:OrdersBinding\"><sql:address data-source-location=\"jdbc/none\"/></port>"
              + "</service></definitions>");
        // Each of the first four sources sets a fetch size; the unbound source gives no service or
        // fetch size and uses UnboundPort.
        write(new File(DIR, "xqs-config.xml"), "<xqs-config><xqs-sources>" + source("ordersAbove", "OrdersPort", "7")
              + source("badSql", "OrdersPort", "1") + source("tooFewParts", "OrdersPort", "1") + source("unknownPart", "OrdersPort", "1")
              + "<wsdl-source><function-name namespace=\"urn:sql\">unbound</function-name><wsdlURL>" + new File(DIR, "orders.wsdl").toURI()
              + "</wsdlURL><operation>ordersAbove</operation><port namespace=\"http://xmlns.oracle.com/ias/xqs/\">UnboundPort</port></wsdl-source>"
              + "</xqs-sources></xqs-config>");
        // The new loader makes the files just written, including xqs-config.xml, visible through
        // the thread's context class loader and delegates everything else to the test's own
        // loader.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { DIR.toURI().toURL() }, SQLFunctionTest.class.getClassLoader()));
    }

    /**
     * Unwrapping InvocationTargetException makes the proxies throw the real exception, such as an
     * SQLException, as the underlying object would have.
     */
    static Object call(Method m, Object target, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException ex) {
            throw ex.getCause();
        }
    }

    /**
     * All port type operations share the same input, output and fault messages.
     */
    static String op(String name) {
        return "<operation name=\"" + name + "\"><input message=\"tns:minIn\"/><output message=\"tns:SqlOutputMessage\"/>"
            + "<fault name=\"sqlFault\" message=\"tns:SqlFaultMessage\"/></operation>";
    }

    /**
     * All items are materialized, so errors raised during iteration surface here.
     */
    static Vector query(String q) {
        XQSFacade f = new XQSFacade();
        f.execute(NS + q, null);
        return f.materialize();
    }

    @Test
    public void queryCallsSqlOperation() throws Exception {
        // Only Grace, at 150, and Linus, at 300, are above 100; Ada, at 50, is left out.
        Vector v = query("w:ordersAbove(100)//ROW/NAME/text()");
        assertEquals(2, v.size());
        assertEquals("Grace", ((XMLItem)v.get(0)).getNode().getText());
        assertEquals("Linus", ((XMLItem)v.get(1)).getNode().getText());
        // The fetchSize="7" of the ordersAbove source reached the prepared statement.
        assertEquals(7, fetchSize);
        Context ns = (Context)((Context)new InitialContext().lookup("xds-application")).lookup("urn:sql");
        // The function is bound under its name and argument count, one.
        WSDLFunction f = (WSDLFunction)ns.lookup("ordersAbove#1");
        // The statement reads back with &gt; already unescaped to >.
        assertEquals("SELECT name, total FROM orders WHERE total > ?", f.getSQLExprString());
        assertNotNull(f.getDBConnection());
    }

    static String failure(String q) {
        try {
            query(q);
        } catch (RuntimeException ex) {
            return ex.getMessage();
        }
        fail("the query must fail: " + q);
        return null;
    }

    @Test
    public void sqlErrors() {
        // The count is taken before the failures so that only connections opened by these calls
        // are checked.
        int open = openConnections;
        String msg = failure("w:badSql(1)");
        // The fault message carries the SQL error's code and names the unknown column, upper-cased
        // as NOSUCH.
        assertTrue(msg, msg.contains("SqlFaultMessage") && msg.contains("code=") && msg.contains("NOSUCH"));
        msg = failure("w:tooFewParts(1)");
        // Two placeholders against one message part give this error.
        assertTrue(msg, msg.contains("Insufficient number of parts"));
        msg = failure("w:unknownPart(1)");
        assertTrue(msg, msg.contains("\"max\" does not match any part"));
        // failed statements leave no connection open
        assertEquals(open, openConnections);
        // This is checked after the connection count because it fails at the data source lookup,
        // naming the location that could not be found.
        msg = failure("w:unbound(1)");
        assertTrue(msg, msg.contains("jdbc/none"));
    }

    @Test
    public void sqlExtensionElementsReadAndWritten() throws Exception {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        SQLExtensionRegistry registry = new SQLExtensionRegistry();
        // Without the registry the sql: elements would not be parsed into the typed SQLBinding,
        // SQLOperation, SQLInput and SQLAddress objects cast below.
        reader.setExtensionRegistry(registry);
        Definition def = reader.readWSDL(new File(DIR, "orders.wsdl").getPath());
        StringWriter written = new StringWriter();
        // The writer serializes extension elements through the definition's registry, so it is set
        // before writing.
        def.setExtensionRegistry(registry);
        WSDLFactory.newInstance().newWSDLWriter().writeWSDL(def, written);
        File copy = new File(DIR, "written.wsdl");
        write(copy, written.toString());
        // Pass 0 checks the definition as first read, and pass 1 checks the written copy read
        // back, so the same checks prove the elements survive a round trip.
        for (int i = 0; i < 2; i++) {
            Definition d = i == 0 ? def : reader.readWSDL(copy.getPath());
            // The WSDL has one binding and one service, so the first value of each map is the one
            // needed.
            Binding b = (Binding)d.getAllBindings().values().iterator().next();
            assertTrue(b.getExtensibilityElements().get(0) instanceof SQLBinding);
            BindingOperation bo = b.getBindingOperation("ordersAbove", null, null);
            SQLOperation so = (SQLOperation)bo.getExtensibilityElements().get(0);
            assertEquals("SELECT name, total FROM orders WHERE total > ?", so.getStatement().trim());
            assertEquals("XSU-client", so.getXMLTransform());
            so = (SQLOperation)b.getBindingOperation("badSql", null, null).getExtensibilityElements().get(0);
            // The escaped <, <> and & return as plain characters after both reading and writing.
            assertEquals("SELECT nosuch FROM orders WHERE total < ? AND name <> 'A & B'", so.getStatement().trim());
            assertEquals("min", ((SQLInput)bo.getBindingInput().getExtensibilityElements().get(0)).getText().trim());
            Port p = ((Service)d.getAllServices().values().iterator().next()).getPort("OrdersPort");
            assertEquals("jdbc/ordersDS", ((SQLAddress)p.getExtensibilityElements().get(0)).getDataSource());
        }
        // Changing only the transform to XSLT must make the reader reject the copy with a
        // WSDLException.
        write(copy, written.toString().replace("XMLtransform=\"XSU-client\"", "XMLtransform=\"XSLT\""));
        try {
            reader.readWSDL(copy.getPath());
            fail("an unknown XMLtransform must be rejected");
        } catch (javax.wsdl.WSDLException expected) {
        }
    }
}

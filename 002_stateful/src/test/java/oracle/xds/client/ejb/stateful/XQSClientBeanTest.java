/*
 * Deploys the stateful query bean in an embedded EJB container and checks that two instances from
 * one local home keep separate result cursors. Calls to the two instances are interleaved, and
 * each still returns its own items in order and then null. Finally the remote home, looked up
 * under the same bean name, creates an instance that runs a query and returns its value.
 */
package oracle.xds.client.ejb.stateful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import javax.ejb.embeddable.EJBContainer;

import oracle.xds.client.QueryParameter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stateful query bean deployed in an EJB container.
 */
public class XQSClientBeanTest {
    /**
     * Shared by all tests; created once before them and closed after.
     */
    static EJBContainer container;

    @BeforeClass
    public static void start() {
        container = EJBContainer.createEJBContainer();
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    @Test
    public void statefulBeansKeepTheirOwnResults() throws Exception {
        // Portable JNDI name: module, bean, then the interface after the exclamation mark.
        XQSClientLocalHome home = (XQSClientLocalHome)container.getContext()
            .lookup("java:global/002_stateful/XQSClientStateful!oracle.xds.client.ejb.stateful.XQSClientLocalHome");
        XQSClientLocal one = home.create();
        XQSClientLocal two = home.create();
        one.execute("(1, 2)", null);
        QueryParameter p = new QueryParameter("min");
        p.setDecimal(new BigDecimal("10"));
        two.executeView("bigOrders", "urn:views", new QueryParameter[] { p });
        // Alternating calls between the two beans shows that each keeps its own position in its
        // results.
        assertEquals("1", one.getNextItem().getString());
        assertEquals("1", two.getNextItem().getString());
        assertEquals("2", one.getNextItem().getString());
        assertEquals("2", two.getNextItem().getString());
        // null marks the end of each bean's results.
        assertNull(one.getNextItem());
        assertNull(two.getNextItem());
        assertFalse(one.getErrors().hasNext());
        one.close();
        two.close();
        XQSClientHome remoteHome = (XQSClientHome)container.getContext()
            .lookup("java:global/002_stateful/XQSClientStateful!oracle.xds.client.ejb.stateful.XQSClientHome");
        XQSClientRemote remote = remoteHome.create();
        remote.execute("'r'", null);
        assertEquals("r", remote.getNextItem().getString());
        remote.close();
    }
}

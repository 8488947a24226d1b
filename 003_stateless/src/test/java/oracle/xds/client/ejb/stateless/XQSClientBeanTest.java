/*
 * Deploys the stateless query bean in an embedded EJB container and checks that execute and
 * executeView return the whole result as a Vector. The external variable $min is bound from a
 * QueryParameter named min. A malformed query and an unknown view reach the caller as
 * EJBException, whose message carries the query text or the view's QName in {namespace}name form.
 * A remote home under the same bean name is also checked with a simple sum.
 */
package oracle.xds.client.ejb.stateless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.embeddable.EJBContainer;

import oracle.xds.client.QueryParameter;
import oracle.xml.xqxp.datamodel.XMLItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stateless query bean deployed in an EJB container.
 */
public class XQSClientBeanTest {
    static EJBContainer container;

    @BeforeClass
    public static void start() {
        container = EJBContainer.createEJBContainer();
    }

    @AfterClass
    public static void stop() {
        container.close();
    }

    /**
     * Builds the decimal parameter that binds to the external variable $min.
     */
    static QueryParameter min(String v) {
        QueryParameter p = new QueryParameter("min");
        p.setDecimal(new BigDecimal(v));
        return p;
    }

    @Test
    public void statelessBean() throws Exception {
        XQSClientLocalHome home = (XQSClientLocalHome)container.getContext()
            .lookup("java:global/003_stateless/XQSClientStateless!oracle.xds.client.ejb.stateless.XQSClientLocalHome");
        XQSClientLocal bean = home.create();
        // Orders with total above 10 return their id strings; two match, and the second id is "2".
        Vector v = bean.execute("declare namespace xds = \"http://xmlns.oracle.com/ias/xds\"; declare variable $min external; "
                                + "xds:orders()//order[total > $min]/@id/string()", new QueryParameter[] { min("10") });
        assertEquals(2, v.size());
        assertEquals("2", ((XMLItem)v.get(1)).getString());
        // With min 100 the view's first result is the order with id 2.
        v = bean.executeView("bigOrders", "urn:views", new QueryParameter[] { min("100") });
        assertEquals("2", ((XMLItem)v.get(0)).getString());
        assertFalse(bean.getErrors().hasNext());
        try {
            bean.execute("for $x in (1, 2 return $x", null);
            fail("a bad query must fail");
        } catch (EJBException ex) {
            // The message quotes the failing query text.
            assertTrue(ex.getMessage(), ex.getMessage().contains("for $x in (1, 2 return $x"));
        }
        try {
            bean.executeView("noSuchView", "urn:views", new QueryParameter[0]);
            fail("an unknown view must fail");
        } catch (EJBException ex) {
            // The message names the missing view as {urn:views}noSuchView.
            assertTrue(ex.getMessage(), ex.getMessage().contains("{urn:views}noSuchView"));
        }
        XQSClientHome remoteHome = (XQSClientHome)container.getContext()
            .lookup("java:global/003_stateless/XQSClientStateless!oracle.xds.client.ejb.stateless.XQSClientHome");
        // A stateless remote call returns its result directly; 1 + 2 gives "3".
        assertEquals("3", ((XMLItem)remoteHome.create().execute("1 + 2", null).get(0)).getString());
    }
}

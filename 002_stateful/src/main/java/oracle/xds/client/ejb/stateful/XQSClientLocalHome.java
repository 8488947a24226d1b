package oracle.xds.client.ejb.stateful;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * XQS Developer Local Home Interface
 * Stateful Session Bean
 */
public interface XQSClientLocalHome extends EJBLocalHome {
	public XQSClientLocal create() throws CreateException, Exception;
}

package oracle.xds.client.ejb.stateless;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * XQS Developer Local Home Interface
 * Stateless Session Bean
 */
public interface XQSClientLocalHome extends EJBLocalHome {
	public XQSClientLocal create() throws CreateException;
}

package oracle.xds.client.ejb.stateless;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * XQS Developer Remote Home Interface
 * Stateless Session Bean
 */
public interface XQSClientHome extends EJBHome {
	public XQSClientRemote create() throws CreateException, RemoteException;
}

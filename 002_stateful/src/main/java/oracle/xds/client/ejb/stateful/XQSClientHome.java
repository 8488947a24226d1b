package oracle.xds.client.ejb.stateful;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * XQS Developer Remote Home Interface
 * Stateful Session Bean
 */
public interface XQSClientHome extends EJBHome {
	public XQSClientRemote create() throws CreateException, RemoteException, Exception;
}

/*
 * Remote view of the same bean with the same five calls. Each declares RemoteException, which
 * remote EJB clients receive for transport or container failures, including EJBException thrown by
 * the bean.
 */
package oracle.xds.client.ejb.stateful;

import java.rmi.RemoteException;
import java.util.ListIterator;

import javax.ejb.EJBObject;

import oracle.xds.client.QueryParameter;
import oracle.xml.xqxp.datamodel.XMLItem;

public interface XQSClientRemote extends EJBObject {

    public void execute(String query,
                        QueryParameter[] params) throws RemoteException;
    public void executeView(String viewName, String viewNamespace, QueryParameter[] params) throws RemoteException;

    public XMLItem getNextItem() throws RemoteException;

    public ListIterator getErrors() throws RemoteException;

    public void close() throws RemoteException;
}

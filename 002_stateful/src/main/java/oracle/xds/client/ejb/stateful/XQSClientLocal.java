/*
 * Local view of the stateful query bean for clients in the same JVM: run a query or a namespaced
 * view, then pull items and errors, then close. Failures surface as EJBException.
 */
package oracle.xds.client.ejb.stateful;

import java.util.ListIterator;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

import oracle.xds.client.QueryParameter;
import oracle.xml.xqxp.datamodel.XMLItem;

public interface XQSClientLocal extends EJBLocalObject {

    public void execute(String query,
                        QueryParameter[] params) throws EJBException;
    public void executeView(String viewName, String viewNamespace, QueryParameter[] params) throws EJBException;

    public XMLItem getNextItem() throws EJBException;

    public ListIterator getErrors() throws EJBException;

    public void close() throws EJBException;

}

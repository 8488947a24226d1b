/*
 * Stateful session bean that forwards query and view execution to one XQSFacade per bean instance,
 * so the items and errors a client later reads through getNextItem and getErrors come from that
 * same facade. Failures during execution are logged as warnings and rethrown as EJBException.
 */
package oracle.xds.client.ejb.stateful;

import java.util.ListIterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.namespace.QName;

import oracle.xds.client.QueryParameter;
import oracle.xds.client.XQSFacade;
import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessages;
import oracle.xml.xqxp.datamodel.XMLItem;

public class XQSClientBean implements SessionBean {
	protected XDSMesg errorMsg = XDSMesg.getInstance();
	/**
	 * Held per bean instance; the state it keeps after execute or executeView is what getNextItem,
	 * getErrors and close then act on.
	 */
	private XQSFacade xdsfacade = new XQSFacade();

	public XQSClientBean() {
	}

	public void setSessionContext(SessionContext ctx) {
	}

	public void ejbCreate() throws CreateException, EJBException, Exception {
	}

	public void ejbRemove() throws EJBException {
	}

	public void ejbActivate() throws EJBException {
	}

	public void ejbPassivate() throws EJBException {
	}

	public void execute(String query, QueryParameter[] params)
			throws EJBException {
		try {
			xdsfacade.execute(query, params);
		} catch (Exception e) {
			// The logged warning passes a fixed placeholder instead of the query text, while the
			// thrown exception message carries both the cause message and the query.
			XDSMessages msg = XDSMessages.getInstance(null);
			msg.warningErrorExecutingQuery(e.getMessage(),
					"Suppressed for security reasons");
			throw new EJBException(errorMsg.getMessage2("XQS 0151", e
					.getMessage(), query));
		}
	}

	public void executeView(String viewName, String namespace, QueryParameter[] parameters) throws EJBException {
		try{
			xdsfacade.executeView(viewName, namespace, parameters);
		} catch (Exception e){
			// QName.toString renders the name as {namespace}viewName, or just viewName when the
			// namespace is empty, so both the log and the exception show which namespace the view
			// came from.
			String lViewName = (new QName(namespace, viewName)).toString();
			String lMsg = e.getMessage();
			XDSMessages msg = XDSMessages.getInstance(null);
			msg.warningErrorExecutingView(lViewName, lMsg);
			throw new EJBException(errorMsg.getMessage2("XQS 0021", lViewName, lMsg));
		}
	}

	public XMLItem getNextItem() throws EJBException {
		return xdsfacade.getNextItem();
	}

	public ListIterator getErrors() throws EJBException {
		return xdsfacade.getErrors();
	}

	/**
	 * ejbRemove is empty, so the facade is only closed through this call.
	 */
	public void close() throws EJBException {
		xdsfacade.close();
	}

}

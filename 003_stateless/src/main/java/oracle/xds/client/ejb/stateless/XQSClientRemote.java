package oracle.xds.client.ejb.stateless;

import java.rmi.RemoteException;
import java.util.ListIterator;
import java.util.Vector;

import javax.ejb.EJBObject;

import oracle.xds.client.QueryParameter;

/**
 * XQS Developer Remote Interface
 * Stateless Session Bean
 */
public interface XQSClientRemote extends EJBObject {

	/**
	 * Executes the query specified by <code>xQuery</code>, using bind parameters
	 * specified by <code>bindParams</code>.
	 * The method <code>execute</code> returns the materialized result of evaluating the query.
	 * 
	 * @param xQuery	String
	 * String containing query to execute
	 * @param bindParams 	QueryParameter[]
	 * Bind parameters for the query
	 * @return Vector
	 * Vector containing  evaluation result as a sequence of  items
	 * @see java.util.Vector
	 */
	public Vector execute(String xQuery, QueryParameter[] bindParams)  throws RemoteException;

	/**
	 * Executes the view specified by <code>xViewName</code> in the namespace
	 * <code>xViewSchema</code>, using bind parameters specified by <code>bindParams</code>.
	 * The method <code>executeView</code> returns the materialized result of evaluating the view.
	 * @param xViewName	String
	 * Local name of the view
	 * @param xViewSchema String
	 * Namespace of the view
	 * @param bindParams	QueryParameter[]
	 * Bind parameters for the view
	 * @return Vector
	 * Vector containing the view evaluation result as a list of items
	 * @see java.util.Vector
	 */
	public Vector executeView(String xViewName, String xViewSchema, QueryParameter[] bindParams)  throws RemoteException;

	/**
	 * Retrieve the list of errors reported by the underlying facade
	 * @return  ListIterator
	 * List of messages
	 * @see java.util.ListIterator
	 */
	public ListIterator getErrors() throws RemoteException;
}

package oracle.xds.client.ejb.stateless;

import java.util.ListIterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.namespace.QName;

import oracle.xds.client.XQSFacade;
import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessages;

/**
 * XQS Developer Session Bean
 * Stateless Session Bean
 */
public class XQSClientBean implements SessionBean {

    protected XDSMesg errorMsg = XDSMesg.getInstance();      
    /**
     * Session Bean: SessionContext
     * @see javax.ejb.SessionBean
     */
    private SessionContext myCtx;
    /**
     * Session Bean: Underlying XDS Facade for executing the queries 
     */
    private XQSFacade xdsfacade;
    /**
     * Default constructor
     */
    public XQSClientBean() {
        // One facade per bean instance, reused by every call the container routes to this pooled
        // instance; getErrors reads the same facade.
        xdsfacade = new XQSFacade();
    }
    /**
     * No per-instance setup or teardown; the facade is created in the constructor.
     */
    public void ejbCreate() throws javax.ejb.CreateException {}
    public void ejbRemove() throws javax.ejb.EJBException {}
    public void ejbActivate() throws javax.ejb.EJBException {}
    public void ejbPassivate() throws javax.ejb.EJBException {}
    /**
     * Get the Session Context 
     * @return SessionContext
     * @throws EJBException
     * @see javax.ejb.SessionContext
     */
    public SessionContext getSessionContext() throws javax.ejb.EJBException {
        return myCtx;
    }
    /**
     * Set the Session context for this session bean
     * @param ctx
     * @throws EJBException
     * @see javax.ejb.SessionBean
     */
    public void setSessionContext(SessionContext ctx) throws javax.ejb.EJBException {
        this.myCtx = ctx;
    }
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
     * @throws EJBException
     * @see java.util.Vector
     */
    public Vector execute(String xQuery, oracle.xds.client.QueryParameter[] bindParams)  throws EJBException {
        try {
            xdsfacade.execute(xQuery, bindParams);

            Vector materializedSequence = xdsfacade.materialize();
            // Order matters: the result is copied into a Vector before close, so the caller holds
            // the items once the facade is released.
            xdsfacade.close();

            return materializedSequence;
        }  catch (Exception e) {
            xdsfacade.close();
            XDSMessages.getInstance(null).warningErrorExecutingQuery(e.getMessage(), xQuery);
            // Any failure is logged as a warning and rethrown as EJBException, carrying only the
            // cause's message, followed by the query text.
            throw new EJBException(errorMsg.getMessage2("XQS 0151",e.getMessage(), xQuery));

        }

    }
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
     * @throws EJBException
     * @see java.util.Vector
     */
    public Vector executeView(String xViewName, String xViewSchema, oracle.xds.client.QueryParameter[] bindParams)  throws EJBException {
        try {
            xdsfacade.executeView(xViewName, xViewSchema,bindParams);

            Vector materializedSequence = xdsfacade.materialize();
			xdsfacade.close();

            return materializedSequence;
        } catch (Exception e) {
           xdsfacade.close();
           // Slot 0 is the view name and slot 1 is the cause's message; this order differs from
           // execute, which passes the message first.
           String[] err = new String[2];
          // Gives "{namespace}localName", e.g. "{urn:v}orders", or just "orders" when the
          // namespace is empty.
          err[0] = new QName(xViewSchema, xViewName).toString();
          err[1] = e.getMessage();
          XDSMessages.getInstance(null).warningErrorExecutingView(err[0], err[1]);
          throw new EJBException(errorMsg.getMessage2("XQS 0021", err[0], err[1]));
        }

    }
    /**
     * Retrieve the list of errors reported by the underlying facade
     * @return  ListIterator
     * List of messages
     * @see java.util.ListIterator
     */
    public ListIterator getErrors() throws EJBException {
        // Reflects whatever the facade recorded on this instance, not necessarily this client's
        // last call.
        return xdsfacade.getErrors();
    }
}

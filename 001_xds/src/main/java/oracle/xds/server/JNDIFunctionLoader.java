/*
 * Binds XDS functions into JNDI, one subcontext per namespace, under keys that combine the
 * function name and the argument count; the same key format is used when functions are looked up.
 */
package oracle.xds.server;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.xds.function.XDSFunction;
import oracle.xds.resources.XDSMessages;

public class JNDIFunctionLoader {
  public JNDIFunctionLoader() {
    
  }
  
  /**
   * fcns maps each namespace to a list of XDSFunction, as digest builds it. Any lookup failure
   * counts as a missing subcontext; if creating it fails, a warning is logged and that namespace's
   * functions are skipped.
   */
  public static void addFunctionsToContext(Map fcns, Context appCtx) {
    Iterator it=fcns.keySet().iterator();
    
    while(it.hasNext()) {
      String namespace=(String)it.next();
      List fcnList=(List)fcns.get(namespace);
      Context ctx=null;
      try {         
        ctx=(Context)appCtx.lookup(namespace);
      }
      catch(Exception ex) {
        // Do nothing
      }
      
      if(ctx==null) {
        try {
          ctx=appCtx.createSubcontext(namespace);
        }
        catch(NamingException ex) {
          XDSMessages.getInstance(null).warningErrorCreatingNamespaceInJNDI(namespace, ex.getMessage());
          continue;
        }
      }
      
      for(int i=0;i<fcnList.size();i++) {
        XDSFunction fcn=(XDSFunction)fcnList.get(i);
        String key=buildFunctionKey(fcn.getFunctionName(),
                                           fcn.getNumberArgs());
        try {
          // rebind replaces an existing binding, so a reload, or two functions with equal name and
          // arity, keeps the last one.
          ctx.rebind(key, fcn);
        }
        catch(NamingException ex) {
          XDSMessages.getInstance(null).warningErrorBindingName(namespace+":"+fcn,
                                                                ex.getMessage());
        }
      }
    }
    
  
  }
  
  /**
   * E.g. the name getOrders with 2 arguments gives getOrders#2.
   */
  public static String buildFunctionKey(String name, int numArgs) {
    return new StringBuffer().append(name).append("#").append(numArgs).toString();
  }
}

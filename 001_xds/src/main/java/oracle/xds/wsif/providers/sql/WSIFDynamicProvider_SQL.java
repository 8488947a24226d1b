package oracle.xds.wsif.providers.sql;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;

import oracle.xds.resources.XDSMessages;
import oracle.xds.wsif.wsdl.extensions.sql.SQLBinding;
import oracle.xds.wsif.wsdl.extensions.sql.SQLExtensionRegistry;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFPort;
import org.apache.wsif.base.WSIFServiceImpl;
import org.apache.wsif.providers.WSIFDynamicTypeMap;
import org.apache.wsif.spi.WSIFProvider;

/**
 * XDB SQL provider for the Web Service Invocation Framework.
 * 
 */
public class WSIFDynamicProvider_SQL
  implements WSIFProvider
{
          /**
           * The binding and address namespaces are the same URI, so one WSDL namespace covers both
           * the SQL binding and the SQL address elements.
           */
          private static final String [] supportedBindingNamespaceURIs =
          new String [] {
            "http://xmlns.oracle.com/ias/xqs/sql/"
              };

        private static final String [] supportedAddressNamespaceURIs =
          new String [] {
            "http://xmlns.oracle.com/ias/xqs/sql/"
        };

	  /**
	   * Public constructor, register the SQL Extension Registry
	   */
	  public WSIFDynamicProvider_SQL() {
	    //
	    // Add the SQL extended WSDL support. This will register the
	    // extensions into the JWSDL extensions registry.
	    //

            XDSMessages.getInstance(null).traceCreatingSQLProvider();
            // Registration runs before any port is created, so the SQL binding, operation, input
            // and address elements are available when WSDL is read.
            WSIFServiceImpl.addExtensionRegistry(new SQLExtensionRegistry());
            XDSMessages.getInstance(null).traceSQLProviderCreated();

	  }

	  /**
	   * Create a SQL port if the port's binding has a SQL binding extension,
	   * otherwise return null.
	   */
	  
	  public WSIFPort createDynamicWSIFPort(Definition def, Service service,
			                        Port port,
	                                        WSIFDynamicTypeMap typeMap)
	      throws WSIFException {
	    // Only the first SQLBinding among the binding's extensibility elements decides; other
	    // elements are skipped, and with none found the method logs and returns null.
	    Binding binding = port.getBinding();
	    List exs = binding.getExtensibilityElements();
	    Iterator i = exs.iterator();
	    while (i.hasNext()) {
	      Object o = i.next();
	      if (o instanceof SQLBinding) {
	        return new WSIFPort_SQL(def, port,typeMap);
	      }
	    }
	    // not found
        XDSMessages.getInstance(null).infoSQLExtNotFound();
	    return null;
	  }
	

        public String [] getBindingNamespaceURIs() {
            return supportedBindingNamespaceURIs;
        }

	/**
	 * When the probe class cannot be loaded, this returns a one-element array whose only entry is
	 * null, not the SQL namespace.
	 */
	public String [] getAddressNamespaceURIs() {
            if(isJDBCAvailable())
		    return supportedAddressNamespaceURIs;
	    else
		    return new String [1];
        }

	/**
	 * The probe runs again on every call; the result is not cached.
	 */
	private boolean isJDBCAvailable() {
            return isClassAvailable(WSIFSQLConstants.CLASS_IN_JDBC_JAR);
          }

	// Checks whether the class can be loaded through the context class loader.
	private boolean isClassAvailable (final String className) {
		// The lookup runs in a privileged block, so the provider's own permissions apply rather
		// than those of the calling code.
		Class c = (Class) (AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				try {
					// Passing true runs the class's static initializers. Any Throwable, including
					// linkage and initializer errors, counts as "not available".
					return Class.forName(className, true,Thread.currentThread().getContextClassLoader());
				} catch (Throwable t) {
					//Cannot find class.
	                  XDSMessages.getInstance(null).warningJDBCNotFound(t.getMessage());
					return null;
				}
			}}));
		return c != null;
	}
}

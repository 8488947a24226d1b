package oracle.xds.wsif.wsdl.extensions.sql;

import javax.wsdl.extensions.ExtensionRegistry;

import oracle.xds.resources.XDSMessages;

/**
 * SQL extension registry; registers the serializers required for the extensibility elements of SQL.
 */
public class SQLExtensionRegistry extends ExtensionRegistry {
	
    private static final long serialVersionUID = 1L;

    public SQLExtensionRegistry() {
      XDSMessages.getInstance(null).traceConstructSQLRegistry();
      // Registration runs in the constructor, so a new registry already handles all four SQL
      // elements.
      SQLBindingSerializer sqlSer = new SQLBindingSerializer();
      sqlSer.registerSerializer(this);
      XDSMessages.getInstance(null).traceRegisteredSQLRegistry();
  }
}

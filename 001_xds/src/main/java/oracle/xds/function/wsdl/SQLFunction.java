/*
 * Wraps a WSDL function whose binding operation carries an SQL statement, so the statement can be
 * run against a database instead of invoked as a web-service call. The static test and the
 * constructor both ask the container function's WSDLParser for the statement of the same service,
 * port type, port and operation. The wrapper keeps the container function so it can later reuse
 * that parser to reach the SQL port's JDBC connection.
 */
package oracle.xds.function.wsdl;

import java.sql.Connection;

import oracle.xds.wsif.providers.sql.WSIFPort_SQL;

import org.apache.wsif.WSIFException;

    public class SQLFunction extends WSDLFunction {

        /**
         * True only when the parser finds a statement for the operation; a WSIFException during
         * lookup is swallowed and reported as false.
         */
        public static boolean isSQLFunction(WSDLFunction wsdlFn){
            String sql = null;
            WSDLParser wsdlParser = wsdlFn.getWSDLParser();

            try {
                sql = wsdlParser.getSQLString(wsdlFn.getServiceName(),
                                              wsdlFn.getPortType(),
                                              wsdlFn.getPortName(),
                                              wsdlFn.getOperationName());
                return (sql != null);
            } catch (WSIFException e) {}

            return false;
       }

        private WSDLFunction containerFn = null;
        private String sqlString = null;

        /**
         * Unlike isSQLFunction, a lookup failure here propagates as WSIFException; the stored
         * statement is null if the operation has no SQL element.
         */
        public SQLFunction(WSDLFunction wsdlFn) throws WSIFException {
            containerFn = wsdlFn;
            WSDLParser wsdlParser = containerFn.getWSDLParser();
            sqlString = wsdlParser.getSQLString(containerFn.getServiceName(),
                                                containerFn.getPortType(),
                                                containerFn.getPortName(),
                                                containerFn.getOperationName());
        }

        public boolean WillDelegateSQL() {
            return true;
        }

        public byte getXPathHints() {
            return 0;
        }

        public boolean IsFirstArgSQLExpr() {
            return false;
        }

        public String getSQLExprString() {
            return sqlString;
        }

        /**
         * Resolves the port of the container's service and port name and casts it to the SQL
         * provider's port; a WSIFException while resolving yields null.
         */
        public Connection getDBConnection() {
            WSDLParser wsdlParser = containerFn.getWSDLParser();
            try {
                WSIFPort_SQL port =
                    (WSIFPort_SQL)wsdlParser.getWSIFPort(containerFn.getServiceName(),
                                                         containerFn.getPortType(),
                                                         containerFn.getPortName());
                return port.getSQLConnection();
            } catch (WSIFException e) {
                return null;
            }
        }

    }

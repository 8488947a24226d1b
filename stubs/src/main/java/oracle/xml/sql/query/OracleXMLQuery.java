/*
 * Stand-in for the SQL-to-XML utility (oracle.xml.sql.query): a result set as
 * <ROWSET><ROW num="1"><COLUMN_NAME>value</COLUMN_NAME>...</ROW>...</ROWSET>; a NULL column is
 * left out.
 */
package oracle.xml.sql.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

public class OracleXMLQuery {
    private ResultSet rs;
    private int maxRows = -1;

    public OracleXMLQuery(Connection conn, ResultSet rs) {
        this.rs = rs;
    }

    /** -1 for all rows. */
    public void setMaxRows(int rows) {
        maxRows = rows;
    }

    /** A failing result set is reported as an unchecked exception. */
    public XMLDocument getXMLDOM(int metaType) {
        // The metaType argument is ignored, so the result never carries a DTD or an XML Schema; in
        // the XSU class it chooses between no metadata, a DTD and a schema.
        try {
            return rowset();
        } catch (SQLException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    private XMLDocument rowset() throws SQLException {
        XMLDocument doc = new XMLDocument();
        Element rowset = doc.createElement("ROWSET");
        doc.appendChild(rowset);
        ResultSetMetaData md = rs.getMetaData();
        for (int n = 1; (maxRows < 0 || n <= maxRows) && rs.next(); n++) {
            Element row = doc.createElement("ROW");
            row.setAttribute("num", String.valueOf(n));
            for (int c = 1; c <= md.getColumnCount(); c++) {
                String v = rs.getString(c);
                if (v == null)
                    continue;
                Element col = doc.createElement(md.getColumnLabel(c).toUpperCase());
                col.appendChild(doc.createTextNode(v));
                row.appendChild(col);
            }
            rowset.appendChild(row);
        }
        return doc;
    }

    public void close() {
        rs = null;
    }
}

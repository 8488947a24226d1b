/*
 * Holds the sql:address extension that a WSDL port carries: a tri-state required flag and a
 * data-source location, which SQLBindingSerializer writes and reads under the SQL address QName.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import java.io.Serializable;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * SQL extensibility element for wsdl:port element <br>
 * <br>
 * &lt;port name="..." binding="..."&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&lt;- javax.wsdl.Port <br>
 * &lt;sql:address required="..." data-source-location="..."/&gt;<br>
 * &lt;/port&gt;<br>
 */
 
public class SQLAddress implements ExtensibilityElement, Serializable {
	
    private static final long serialVersionUID = 1L;


    /**
     * Defaults to the SQL address QName, the same QName the registry maps to this class for Port
     * parents.
     */
    protected QName elementType = SQLConstants.Q_ELEM_XDS_SQL_ADDRESS;

    /**
     * Null means the attribute is absent: the serializer writes required only when this is
     * non-null.
     */
    protected Boolean required = null;

    /**
     * Written as the data-source-location attribute and filled from that attribute on unmarshall.
     */
    protected String dataSource = null;
    protected String user = null;
    protected String passwd = null;
    public SQLAddress() {
    }

    public void setElementType(QName elementType) {
        this.elementType = elementType;
    }

    public QName getElementType() {
        return this.elementType;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public void setDataSource(String ds){
        this.dataSource = ds;
    }

    public String getDataSource(){
        return this.dataSource;
    }

    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("\n SQL Port Address extension (" + this.elementType + "):");
        strBuf.append("\n   required=" + this.required);
        strBuf.append("\n   data-source=" + this.dataSource);	
			
        return (strBuf.toString());
    }
}

/*
 * Models the sql:binding marker placed on a WSDL binding; its only data is a tri-state required
 * flag, which SQLBindingSerializer writes as an attribute of an empty element.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import java.io.Serializable;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * SQL extensibility element for wsdl:binding element <br>
 * <br>
 * &lt;binding name="..." type="..."&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&lt;- javax.wsdl.Binding <br>
 * &lt;sql:binding required="..."/&gt;<br>
 * &lt;/binding&gt;<br>
 */
public class SQLBinding implements ExtensibilityElement, Serializable {
	
    private static final long serialVersionUID = 1L;


    /**
     * Set to the binding QName, which the registry ties to this class for Binding parents.
     */
    protected QName elementType = SQLConstants.Q_ELEM_XDS_SQL_BINDING;
    /**
     * Null leaves the required attribute out of the marshalled element; TRUE or FALSE is printed
     * as "true" or "false".
     */
    protected Boolean required = null;

    public SQLBinding() {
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

    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("\n SQL Binding extension (" + this.elementType + "):");
        strBuf.append("\n   required=" + this.required);
        return (strBuf.toString());
    }
}

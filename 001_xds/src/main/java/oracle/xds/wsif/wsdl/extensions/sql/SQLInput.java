/*
 * Carries the sql:input content of a WSDL binding input: a required flag and the raw text between
 * the tags, which SQLBindingSerializer prints escaped and reads back from the element's first text
 * node.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import java.io.Serializable;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * SQL extensibility element for wsdl:input element <br>
 * <br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;- javax.wsdl.BindingInput <br>
 * &nbsp;&nbsp;&lt;sql:input required="..."&gt;...&lt;/sql:input&gt;<br>
 */
 
public class SQLInput implements ExtensibilityElement, Serializable {
	
    private static final long serialVersionUID = 1L;

    protected QName elementType = SQLConstants.Q_ELEM_XDS_SQL_INPUT;

    /**
     * Null omits the required attribute when marshalled.
     */
    protected Boolean required = null;

    /**
     * Holds the text exactly as parsed, surrounding whitespace included; null makes marshall write
     * no text line.
     */
    protected String text = null;

    public SQLInput() {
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

	public void setText(String t){
	    this.text = t;
	}

	public String getText(){
	    return this.text;
	}

    public String toString(){
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("\n SQL Input extension (" + this.elementType + "):");
        strBuf.append("\n   required=" + this.required);
        strBuf.append("\n   text=" + this.text);
        return (strBuf.toString());
    }
}

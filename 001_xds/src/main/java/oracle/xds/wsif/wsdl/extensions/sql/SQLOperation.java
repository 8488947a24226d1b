/*
 * Stores what a WSDL binding operation's sql:operation element carries: the statement text, a
 * required flag and an XMLtransform mode limited to the values listed in SQLConstants.
 */
package oracle.xds.wsif.wsdl.extensions.sql;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

import oracle.xds.resources.XDSMesg;
import oracle.xds.resources.XDSMessageBundle;

/**
 * SQL extensibility element for wsdl:operation element <br>
 * <br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;- javax.wsdl.BindingOperation <br>
 * &nbsp;&nbsp;&lt;sql:operation required="..." XMLtransform="..."&gt;...&lt;/sql:operation&gt;<br>
 */
 
public class SQLOperation implements ExtensibilityElement, Serializable {
	
    private static final long serialVersionUID = 1L;

    ResourceBundle messages = null;


    protected QName elementType = SQLConstants.Q_ELEM_XDS_SQL_OPERATION;

    protected Boolean required = null;

    /**
     * Starts as XSU-client, so an operation parsed without an XMLtransform attribute keeps that
     * mode.
     */
    protected String XMLtransform = SQLConstants.XMLTransform_XSU_CLIENT;

    /**
     * Text read from the element, kept with its whitespace; null when never set.
     */
    protected String statement = null;

    public SQLOperation() {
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

	public void setXMLTransform(String transform) throws Exception{
	    // Cleared first so that a value outside the list leaves it null and triggers the throw; a
	    // linear scan keeps the first match. For example, "XSU-server" matches at index 1 and is
	    // stored, while "xsu-server" matches nothing because equals is case-sensitive.
	    this.XMLtransform = null;
		for (int i = 0; i < SQLConstants.XMLTransformValues.length; i++){
		    // A null argument throws NullPointerException here, after the field has already been
		    // cleared.
		    if (transform.equals(SQLConstants.XMLTransformValues[i])){
				this.XMLtransform = transform;
				break;
			}
		}
		if(this.XMLtransform == null){
			// unknown XMLtransform value
			throw new Exception(XDSMesg.getInstance().getMessage0(XDSMessageBundle.INVALID_XMLTRANSFORM));
		}
	}

	public String getXMLTransform(){
	    return this.XMLtransform;
	}

	public void setStatement(String s){
	    this.statement = s;
	}

	public String getStatement(){
	    return this.statement;
	}
 
    public String toString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("\n SQL Operation extension (" + this.elementType + "):");
        strBuf.append("\n   required=" + this.required);
        strBuf.append("\n   XMLtransform=" + this.XMLtransform);
        strBuf.append("\n   statement=" + this.statement);
	
			
        return (strBuf.toString());
    }
}

/*
 * Resolves XQuery functions for one namespace by looking each one up in an application naming
 * context and then in a server one. The lookup key is built from the function name and its
 * argument count. The constructor rejects an empty or malformed namespace URI. getFunction returns
 * null when neither context yields a function.
 */
package oracle.xds.function;

import java.net.URI;
import java.net.URISyntaxException;

import javax.naming.Context;

import oracle.xds.server.JNDIFunctionLoader;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionLibrary;

public class JNDIFunctionLibrary extends OXMLFunctionLibrary{

    private String namespace    = null;
    private Context appNSCtx    = null;
    private Context serverNSCtx =  null;

    public JNDIFunctionLibrary(String namespace, Context appNSCtx, Context serverNSCtx)
    throws URISyntaxException {

        if(namespace.length() == 0){
          throw new URISyntaxException(namespace, "Empty string not a valid XQuery namespace.");
        }
        //throws URISyntaxException for invalid chars
        //or invalid escape sequences in the namespace
        new URI(namespace);

        this.namespace = namespace;

        this.appNSCtx = appNSCtx;
        this.serverNSCtx = serverNSCtx;
    }

    public OXMLFunction getFunction(String funcName, int arglength) {

        String key = JNDIFunctionLoader.buildFunctionKey(funcName,arglength);

        OXMLFunction ret = null;

        // Any lookup failure counts as not found, including a bound object that is not an
        // OXMLFunction and so fails the cast. An application binding shadows a server binding
        // under the same key.
        if (appNSCtx != null){
            try{
                ret = (OXMLFunction)appNSCtx.lookup(key);
            } catch (Exception ignore){
            }
        }

        if ( (ret == null) && ( serverNSCtx != null)) {
            try{
                ret = (OXMLFunction)serverNSCtx.lookup(key);
            } catch (Exception ignore){
            }
        }

        return ret;
    }

    public String getNamespace(){
        return this.namespace;
    }
}

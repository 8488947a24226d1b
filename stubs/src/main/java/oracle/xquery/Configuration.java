/*
 * Stand-in for the XQuery engine's per-query settings (oracle.xquery).
 */
package oracle.xquery;

public class Configuration {

    /** Accepted; this engine always hands out the DOM nodes of the documents themselves. */
    public void setCloneDom(boolean cloneDom) {
    }
}

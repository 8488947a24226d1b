/*
 * Stand-in for the XQuery engine's per-query settings (oracle.xquery).
 */
package oracle.xquery;

public class Configuration {
    private boolean cloneDom = false;

    public void setCloneDom(boolean cloneDom) {
        this.cloneDom = cloneDom;
    }

    public boolean getCloneDom() {
        return cloneDom;
    }
}

/*
 * Stand-in for the application server's extension contract (oracle.hooks).
 */
package oracle.hooks;

public interface Extension {

    Class[] getDependentProtocols();

    void activate(String[] params);
}

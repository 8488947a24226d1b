/*
 * Stand-in for the XML parser's pool of page managers for partially loaded DOMs
 * (oracle.xml.parser.v2): page managers are kept by name until the pool is closed.
 */
package oracle.xml.parser.v2;

public interface PageManagerPool {

    Object getPageManager(String name);

    void close();
}

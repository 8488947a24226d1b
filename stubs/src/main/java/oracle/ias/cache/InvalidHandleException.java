/*
 * Stand-in for the object cache's exception InvalidHandleException (oracle.ias.cache).
 */
package oracle.ias.cache;

public class InvalidHandleException extends CacheException {

    public InvalidHandleException(String message) {
        super(message);
    }
}

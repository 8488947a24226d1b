/*
 * Stand-in for the object cache's exception CacheException (oracle.ias.cache).
 */
package oracle.ias.cache;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the object cache's exception ObjectNotFoundException (oracle.ias.cache).
 */
package oracle.ias.cache;

public class ObjectNotFoundException extends CacheException {

    public ObjectNotFoundException(String message) {
        super(message);
    }
}

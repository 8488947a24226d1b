/*
 * Stand-in for the object cache's event (oracle.ias.cache); its source is the object's key.
 */
package oracle.ias.cache;

import java.util.EventObject;

public class CacheEvent extends EventObject {
    public CacheEvent(Object key) {
        super(key);
    }
}

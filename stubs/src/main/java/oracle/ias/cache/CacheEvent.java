/*
 * Stand-in for the object cache's event (oracle.ias.cache); its source is the object's key.
 */
package oracle.ias.cache;

import java.util.EventObject;

public class CacheEvent extends EventObject {
    public static final int OBJECT_INVALIDATED = 0;
    private int id;

    public CacheEvent(Object key, int id) {
        super(key);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

/*
 * Stand-in for the object cache's event listener (oracle.ias.cache): told when a cached object is
 * invalidated, by expiry or destroy.
 */
package oracle.ias.cache;

import java.util.EventListener;

public interface CacheEventListener extends EventListener {

    void handleEvent(CacheEvent event);
}

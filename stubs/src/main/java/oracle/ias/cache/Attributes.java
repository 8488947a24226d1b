/*
 * Stand-in for the object cache's attributes (oracle.ias.cache): time to live in seconds (0 or
 * less: no expiry), flags, and the listener told when the object is invalidated.
 */
package oracle.ias.cache;

public class Attributes {
    long timeToLive = 0;
    long flags = 0;
    CacheEventListener listener = null;

    public void setTimeToLive(long seconds) {
        timeToLive = seconds;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public void setCacheEventListener(int eventType, CacheEventListener listener) {
        this.listener = listener;
    }
}

/*
 * Stand-in for the object cache's object status (oracle.ias.cache).
 */
package oracle.ias.cache;

public class ObjectStatus {
    private long createTime;
    private long expireTime;

    ObjectStatus(long createTime, long expireTime) {
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Milliseconds since the epoch, or 0 when the object never expires. */
    public long getExpireTime() {
        return expireTime;
    }
}

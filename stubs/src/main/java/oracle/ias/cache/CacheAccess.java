/*
 * Stand-in for the object cache (oracle.ias.cache): an in-memory cache of named regions with
 * sub-regions and groups. Objects are kept by key within a group until destroyed or until their
 * time to live runs out; the listener of an invalidated object is told. save writes a group's
 * objects to a file under java.io.tmpdir.
 */
package oracle.ias.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps every region in one static map whose monitor also guards each group and entry change; a
 * CacheAccess is a handle on one region that throws InvalidHandleException once closed. put
 * records an absolute expiry (creation time plus time to live times 1000, or 0 for none), and the
 * listener of an entry it replaces is told at once. destroy first tries the name as a group, and
 * only otherwise removes that key from every group.
 */
public class CacheAccess {
    private static final Map regions = new HashMap();
    private static final Timer timer = new Timer("cache-expiry", true);

    static class Entry {
        Object value;
        Attributes attr;
        long created = System.currentTimeMillis();
        long expires;
    }

    static class Region {
        String name;
        Attributes attr;
        Map subRegions = new HashMap();
        Map groups = new HashMap(); // group name -> (key -> Entry)
        Map groupAttrs = new HashMap();

        Region(String name, Attributes attr) {
            this.name = name;
            this.attr = attr;
        }
    }

    private Region region;
    private boolean closed = false;

    private CacheAccess(Region region) {
        this.region = region;
    }

    public static void defineRegion(String name, Attributes attr) throws CacheException {
        synchronized (regions) {
            if (regions.containsKey(name))
                throw new CacheException("Region " + name + " is already defined");
            regions.put(name, new Region(name, attr));
        }
    }

    public static CacheAccess getAccess(String name) throws CacheException {
        synchronized (regions) {
            Region r = (Region)regions.get(name);
            if (r == null)
                throw new CacheException("Region " + name + " is not defined");
            return new CacheAccess(r);
        }
    }

    private void check() throws InvalidHandleException {
        if (closed)
            throw new InvalidHandleException("The cache access is closed");
    }

    public void defineSubRegion(String name) throws CacheException {
        check();
        synchronized (regions) {
            if (region.subRegions.containsKey(name))
                throw new CacheException("Sub-region " + name + " is already defined");
            region.subRegions.put(name, new Region(name, region.attr));
        }
    }

    public void defineGroup(String name, Attributes attr) throws CacheException {
        check();
        synchronized (regions) {
            if (!region.groups.containsKey(name)) {
                region.groups.put(name, new HashMap());
                region.groupAttrs.put(name, attr);
            }
        }
    }

    public boolean isPresent(String groupName) throws CacheException {
        check();
        synchronized (regions) {
            return region.groups.containsKey(groupName);
        }
    }

    private Map group(String name) throws ObjectNotFoundException {
        Map g = (Map)region.groups.get(name);
        if (g == null)
            throw new ObjectNotFoundException("Group " + name + " is not defined");
        return g;
    }

    public void put(Object key, String groupName, Object value, Attributes attr) throws CacheException {
        check();
        final Entry e = new Entry();
        e.value = value;
        e.attr = attr;
        long ttl = attr != null && attr.timeToLive > 0 ? attr.timeToLive : 0;
        e.expires = ttl > 0 ? e.created + ttl * 1000 : 0;
        final Map g;
        synchronized (regions) {
            g = group(groupName);
            Entry old = (Entry)g.put(key, e);
            if (old != null)
                invalidated(key, old);
        }
        // The timer task removes the entry only while the key still maps to this same Entry, so a
        // value put again under the key is not dropped by the older task; get also drops an
        // expired entry it meets, and only the one that removes it tells the listener.
        if (ttl > 0) {
            final Object k = key;
            timer.schedule(new TimerTask() {
                public void run() {
                    boolean gone;
                    synchronized (regions) {
                        gone = g.get(k) == e && g.remove(k) != null;
                    }
                    if (gone)
                        invalidated(k, e);
                }
            }, ttl * 1000);
        }
    }

    private static void invalidated(Object key, Entry e) {
        if (e.attr != null && e.attr.listener != null)
            e.attr.listener.handleEvent(new CacheEvent(key));
    }

    /** The object of that key in the group; a missing or expired object throws ObjectNotFoundException. */
    public Object get(Object key, String groupName, Object args) throws CacheException {
        check();
        Entry e;
        synchronized (regions) {
            Map g = group(groupName);
            e = (Entry)g.get(key);
            if (e != null && e.expires > 0 && e.expires <= System.currentTimeMillis()) {
                g.remove(key);
                invalidated(key, e);
                e = null;
            }
        }
        if (e == null)
            throw new ObjectNotFoundException("Object " + key + " is not in group " + groupName);
        return e.value;
    }

    /** Destroys the group of that name with its objects, or else the object of that key. */
    public void destroy(Object name) throws CacheException {
        check();
        Map gone = new HashMap();
        synchronized (regions) {
            Map g = (Map)region.groups.remove(name);
            if (g != null) {
                region.groupAttrs.remove(name);
                gone.putAll(g);
            } else {
                for (Iterator it = region.groups.values().iterator(); it.hasNext(); ) {
                    Map grp = (Map)it.next();
                    if (grp.containsKey(name))
                        gone.put(name, grp.remove(name));
                }
            }
        }
        for (Iterator it = gone.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry me = (Map.Entry)it.next();
            invalidated(me.getKey(), (Entry)me.getValue());
        }
    }

    /** The status of the object of that key in any group, or null. */
    public ObjectStatus getStatus(Object key) throws CacheException {
        check();
        synchronized (regions) {
            for (Iterator it = region.groups.values().iterator(); it.hasNext(); ) {
                Entry e = (Entry)((Map)it.next()).get(key);
                if (e != null)
                    return new ObjectStatus(e.created, e.expires);
            }
        }
        return null;
    }

    public void save(String groupName) throws CacheException {
        check();
        Map copy = new HashMap();
        synchronized (regions) {
            for (Iterator it = group(groupName).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry me = (Map.Entry)it.next();
                copy.put(me.getKey(), ((Entry)me.getValue()).value);
            }
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "xds-cache" + File.separator + region.name);
        dir.mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(dir, Integer.toHexString(groupName.hashCode()) + ".ser")));
            out.writeObject(copy);
            out.close();
        } catch (Exception ex) {
            throw new CacheException("Cannot save group " + groupName + ": " + ex);
        }
    }

    public void close() {
        closed = true;
    }
}

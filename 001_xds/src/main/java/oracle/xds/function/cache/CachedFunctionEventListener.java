package oracle.xds.function.cache;

import oracle.ias.cache.CacheEvent;
import oracle.ias.cache.CacheEventListener;
import oracle.xds.server.lazydom.JCachePageManager;

/**
 * Releases the page manager pinned for a cached result once the cache entry is invalidated.
 */
public class CachedFunctionEventListener implements CacheEventListener {
   private JCachePageManager pageManager;

   public CachedFunctionEventListener(JCachePageManager pageManager) {
      this.pageManager = pageManager;
   }

   public void handleEvent(CacheEvent event) {
      pageManager.unpin();
      pageManager.close();
   }
}

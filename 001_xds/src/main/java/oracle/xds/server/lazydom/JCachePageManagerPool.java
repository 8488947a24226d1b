package oracle.xds.server.lazydom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.xml.parser.v2.PageManagerPool;

/**
 * The page managers of one query context, by name; closing the pool closes those not pinned.
 */
public class JCachePageManagerPool implements PageManagerPool {
  private Map managers = new HashMap();

  public synchronized Object getPageManager(String name) {
    JCachePageManager pm = (JCachePageManager)managers.get(name);
    if (pm == null || pm.isClosed()) {
      pm = new JCachePageManager();
      managers.put(name, pm);
    }
    return pm;
  }

  public synchronized void close() {
    for (Iterator it = managers.values().iterator(); it.hasNext(); )
      ((JCachePageManager)it.next()).close();
  }
}

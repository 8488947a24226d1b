package oracle.xds.server.lazydom;

/**
 * Page manager of one lazily parsed document. A pinned page manager stays open when its pool is
 * closed, until it is unpinned and closed.
 */
public class JCachePageManager {
  private int pins = 0;
  private boolean closed = false;

  public synchronized void pin() {
    pins++;
  }

  public synchronized void unpin() {
    if (pins > 0)
      pins--;
  }

  public synchronized boolean isPinned() {
    return pins > 0;
  }

  /** Closes the page manager unless it is pinned. */
  public synchronized void close() {
    if (pins == 0)
      closed = true;
  }

  public synchronized boolean isClosed() {
    return closed;
  }
}

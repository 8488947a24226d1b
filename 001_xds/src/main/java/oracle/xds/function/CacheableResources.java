package oracle.xds.function;

import oracle.xds.server.lazydom.JCachePageManager;
import oracle.xml.xqxp.datamodel.OXMLSequence;

/**
 * What a cached invocation produced: the result and, for a lazily parsed document, the page
 * manager that holds its pages.
 */
public class CacheableResources {
    public OXMLSequence result = null;
    public JCachePageManager pageManager = null;

    public CacheableResources(OXMLSequence result, JCachePageManager pageManager) {
        this.result = result;
        this.pageManager = pageManager;
    }
}

package oracle.xds.function;

import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.functions.OXMLFunctionContext;

/**
 * A function whose invocation can hand the cache the resources its result depends on.
 */
public interface CacheableInvocationResources {
    public CacheableResources invokeForCache(OXMLFunctionContext ctx, OXMLSequence[] args);
}

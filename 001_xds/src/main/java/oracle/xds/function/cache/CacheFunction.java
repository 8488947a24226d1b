package oracle.xds.function.cache;

import java.io.Serializable;

import oracle.ias.cache.Attributes;
import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.CacheException;
import oracle.ias.cache.InvalidHandleException;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.ias.cache.ObjectStatus;
import oracle.xds.client.XQSError;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.CachePropsType;
import oracle.xds.config.SourceType;
import oracle.xds.function.CacheableInvocationResources;
import oracle.xds.function.CacheableResources;
import oracle.xds.function.XDSFunction;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionContext;

/**
 * Generic cache function implementation. It caches any XDS function call.
 */
public class CacheFunction extends AbstractCacheFunction implements Serializable {
    private String name;
    private int numParams = 0;
    private boolean cacheMiss = true;

    private long m_ttl = -1;
    private boolean m_spool = false;
    private boolean m_useDiskCache = false;

    private XDSFunction m_innerXMLDS;
    private String namespace = null;

    private boolean initialized = false;
    private CacheableResources cr = null;

    /**
     * Creates a cache function.
     * 
     * @param function
     *            the function to be cached
     * @param srcType
     *            configuration for this data source
     * @param bindPrefs
     *            binding preferences for this function
     */
    public CacheFunction(XDSFunction function, SourceType srcType, BindPrefixType bindPrefs) {
        super(srcType, bindPrefs);

        m_innerXMLDS = function;
        name = m_innerXMLDS.getFunctionName();
        numParams = m_innerXMLDS.getNumberArgs();
        namespace = m_innerXMLDS.getNamespace();

        // Cache properties
        CachePropsType cacheProps = srcType.getCacheProperties();

        // Reset
        m_ttl = -1;
        m_spool = false;
        m_useDiskCache = false;

        if (cacheProps != null) {
            if (cacheProps.getTimeToLive() != null)
                m_ttl = cacheProps.getTimeToLive().longValue();
            if (cacheProps.getInMemory() != null) {
                m_useDiskCache = cacheProps.getInMemory().isUseDiskCache();
                m_spool = cacheProps.getInMemory().isUseSpool();
            }
        }

        if (m_ttl < 0)
            logError(null, XQSError.XQSERR_SRC_CONFIG, XDSMessageBundle.ERROR_CACHE_TTL_MISSING);
    }

    protected OXMLFunction getInnerDataSource() {
        return m_innerXMLDS;
    }

    /**
     * Initialize the cache group for this datasource
     */
    protected void initGroup() {
        try {
            // Initial stage of cache
            cacheMiss = true;
            CacheAccess cacheAcc = CacheAccess.getAccess(getCacheAppName());

            if (!cacheAcc.isPresent(getBaseCacheKey())) {
                Attributes attr = new Attributes();
                attr.setTimeToLive(getTTL());
                attr.setFlags(1L);
                if (m_spool)
                    attr.setFlags(9L);
                cacheAcc.defineGroup(getBaseCacheKey(), attr);
            }

            cacheAcc.close();

            initialized = true;
        } catch (Exception ex) {
            XDSMessages.getInstance(null).warningErrorCacheGeneric(ex.getMessage());
        }
    }

    public OXMLSequence invoke(OXMLFunctionContext ctx, OXMLSequence[] args) {
        /* Don't process the request if there were errors before invocation */
        if (m_preInvokeErrors.size() > 0) {
            return createSequenceWithError(ctx);
        }

        if (!initialized) {
            setBaseCacheKey();
            initGroup();
        }

        // Get from cache
        OXMLSequence resultSequence = null;
        String cacheKey = buildCacheKey(args);
        CacheKeyDigest cacheKeydigest = new CacheKeyDigest(cacheKey);

        CacheAccess cacheAcc = null;
        try {
            // Try to fetch them from in-memory
            cacheAcc = CacheAccess.getAccess(getCacheAppName());
            OXMLSequence seq = (OXMLSequence) cacheAcc.get(cacheKeydigest, getBaseCacheKey(), null);
            if (seq != null)
                resultSequence = (OXMLSequence) seq.clone();
            cacheAcc.close();

            setCacheMiss(false);
        } catch (InvalidHandleException invEx) {
            XDSMessages.getInstance(null).warningErrorCacheInvalidState(invEx.getMessage());
            return logError(ctx, XQSError.XQSERR_SRC_ERROR, XDSMessageBundle.ERROR_CACHE_INVALID_STATE, invEx.getMessage());
        } catch (ObjectNotFoundException ex) {
            cacheAcc.close();
            resultSequence = invokeFromInnerFunction(ctx, args, cacheKeydigest);
        } catch (Exception ex) {
            XDSMessages.getInstance(null).warningErrorCacheGeneric(ex.getMessage());
            return logError(ctx, XQSError.XQSERR_SRC_ERROR, XDSMessageBundle.ERROR_CACHE_GENERIC, ex.getMessage());
        }

        return resultSequence;
    }
    
    public CacheableResources getCacheableResources() {
        return cr;
    }

    /**
     * Invoke from the inner function
     * 
     * @param ctx
     *            function context
     * @param args
     *            all the arguments from all the parameters.
     * @param cacheKey
     *            the cache key
     * @return result after the invocation
     */
    private OXMLSequence invokeFromInnerFunction(OXMLFunctionContext ctx, OXMLSequence[] args,
            Object cacheKey) {
        OXMLSequence newSequence = null;
        CacheAccess cacheAcc = null;
        
        try {
            OXMLSequence resultSequence = null;
            
            // Settings for the cache
            Attributes attr = new Attributes();
            attr.setTimeToLive(getTTL());
            
            // Invoke the function and collect the result and pageManager
            if (CacheableInvocationResources.class.isAssignableFrom(m_innerXMLDS.getClass())){
               cr = ((CacheableInvocationResources)(m_innerXMLDS)).invokeForCache(ctx, args);   // Invoke the function
               resultSequence = cr.result; // The produced result sequence

               // Set the listener so when the time to live expires, the associated pageManager will be released as well
               if (cr.pageManager != null){
                  // Lock page manager until the total timeToLive expired.
                  cr.pageManager.pin();
                  
                  CachedFunctionEventListener l = new CachedFunctionEventListener(cr.pageManager);
                  attr.setCacheEventListener(0, l);
               }
            } else {                                                                // Invoke the function
               resultSequence = m_innerXMLDS.invoke(ctx, args);                         // The produced result sequence
            }
            
            // Set that we had a cache miss
            setCacheMiss(true);
            
            // Create the new sequence and clone it in order to keep the original cursor unchanged.
            newSequence = ctx.createSequence();
            while (resultSequence.next())
                newSequence.appendItem(resultSequence.getItem());
           
            // Put the result in cache
            cacheAcc = CacheAccess.getAccess(getCacheAppName());

            cacheAcc.put(cacheKey, getBaseCacheKey(), newSequence.clone(), attr);

            // Save to disk if requested
            if (getUseDiskCache()){
                cacheAcc.save(getBaseCacheKey());
            }
            cacheAcc.close();           
            
        } catch (CacheException exp) {
            if (cacheAcc != null)
                cacheAcc.close();
            XDSMessages.getInstance(null).warningErrorCacheInnerFunction(exp.getMessage());
            throw new RuntimeException(errorMsg.getMessage1(XDSMessageBundle.ERROR_CACHE_INNER_FUNCTION, exp.getMessage()));
        }

        return newSequence;
    }

    public OXMLSequenceType getArgType(int argIndex) {
        return m_innerXMLDS.getArgType(argIndex);
    }

    public String getFunctionName() {
        return name;
    }

    public int getNumberArgs() {
        return numParams;
    }

    public String getNamespace() {
        return namespace;
    }

    public OXMLSequenceType getReturnType() {
        return m_innerXMLDS.getReturnType();
    }

    /**
     * Official cache way of invalidating a cache. This API does not offer any synchronization of
     * cache access. As a side effect it re-initializes the cache group for this function
     */
    public void invalidate() {
        try {
            CacheAccess cacheAcc = CacheAccess.getAccess(getCacheAppName());

            cacheAcc.destroy(getBaseCacheKey());

            cacheAcc.close();

            initGroup();
        } catch (CacheException ex) {
            XDSMessages.getInstance(null).warningErrorCacheGeneric(ex.getMessage());
        }

    }

    public void invalidate(OXMLSequence[] argv) {
        try {
            CacheAccess cacheAcc = CacheAccess.getAccess(getCacheAppName());

            cacheAcc.destroy(getCacheKey(argv));

            cacheAcc.close();

            cacheMiss = true;
        } catch (CacheException ex) {
            XDSMessages.getInstance(null).warningErrorCacheGeneric(ex.getMessage());
        }
    }

    public void setCacheMiss(boolean setFlag) {
        cacheMiss = setFlag;
    }

    public boolean isCacheMiss() {
        return cacheMiss;
    }

    public long getTTL() {
        return m_ttl;
    }

    public boolean getSpool() {
        return m_spool;
    }

    public boolean getUseDiskCache() {
        return m_useDiskCache;
    }

    public ObjectStatus getCacheObjectStatus(OXMLSequence[] xmlItemParams) {

        ObjectStatus status = null;

        try {
            CacheAccess cacheAcc = CacheAccess.getAccess(getCacheAppName());

            status = cacheAcc.getStatus(getCacheKey(xmlItemParams));

            cacheAcc.close();

        } catch (CacheException ex) {
            XDSMessages.getInstance(null).warningErrorCacheGeneric(ex.getMessage());
        }

        return status;
    }

    public String getCacheAppName() {
        return "XDS";
    }
}

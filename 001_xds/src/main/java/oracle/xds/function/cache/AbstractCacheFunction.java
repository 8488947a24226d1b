/*
 * Builds the string keys under which function results are cached. A base key is made from the
 * current application name, namespace, function name and argument count. Each call extends it with
 * the items of every argument, and getCacheKey wraps the full string in a CacheKeyDigest.
 * setBaseCacheKey must run before buildCacheKey, because the base key starts out null. Subclasses
 * decide how a whole group or a single entry is invalidated.
 */
package oracle.xds.function.cache;

import oracle.xds.config.BindPrefixType;
import oracle.xds.config.SourceType;
import oracle.xds.function.XDSFunction;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.XDSEnvironment;
import oracle.xds.util.XDSUtil;
import oracle.xml.xqxp.datamodel.OXMLSequence;

// Caching support
public abstract class AbstractCacheFunction extends XDSFunction {
   private String baseCacheKey;

   public abstract void invalidate();
   public abstract void invalidate(OXMLSequence[] params);

   public AbstractCacheFunction(SourceType sType, BindPrefixType bindPrefs) {
      super(sType, bindPrefs);
   }

   /**
    * Get the cache key string as a digest
    */
   protected CacheKeyDigest getCacheKey(OXMLSequence[] xmlSeqParams) {
      return new CacheKeyDigest(buildCacheKey(xmlSeqParams));
   }

   public String getBaseCacheKey() {
      return baseCacheKey;
   }

   /**
    * The key is always fields joined and ended by "^". For example, application "A", namespace
    * "ns", function "f" and one argument give "A^ns^f^1^".
    */
   public void setBaseCacheKey() {
      baseCacheKey = new StringBuffer().append(XDSEnvironment.getCurrentAppName())
      .append("^").append(getNamespace()).append("^").append(getFunctionName())
      .append("^").append(getNumberArgs()).append("^").toString();
   }

   /**
    * Build the cache key string based on the input parameter
    */
   protected final String buildCacheKey(OXMLSequence[] xmlSeqParams) {
       // new StringBuffer(null) throws NullPointerException, so this relies on setBaseCacheKey
       // having run; CacheFunction.invoke calls it before its first lookup.
       StringBuffer cacheKeyBuff = new StringBuffer(getBaseCacheKey());

       if (xmlSeqParams != null) {
           for (int i = 0; i < xmlSeqParams.length; i++) {
               try {
                   if (xmlSeqParams[i] != null) {
                       // Reading items moves the sequence cursor, so the loop walks a clone and
                       // leaves the caller's argument where it was.
                       OXMLSequence paramSequenceCopy = (OXMLSequence) xmlSeqParams[i].clone();
                       // Each item is prefixed by its length and each parameter ends with "^",
                       // so ("ab", "c") and ("a", "bc") give different keys.
                       while (paramSequenceCopy.next()) {
                           String item = String.valueOf(XDSUtil.xmlItemToString(paramSequenceCopy.getItem()));
                           // With base "A^ns^f^1^" and one argument holding "ab", the key becomes
                           // "A^ns^f^1^2:ab^".
                           cacheKeyBuff.append(item.length()).append(":").append(item);
                       }
                   } else {
                       // A null argument is written as "void^", so it stays distinct from an empty
                       // sequence, which adds only "^".
                       cacheKeyBuff.append("void");
                   }
                   cacheKeyBuff.append("^");
               } catch (Exception ex) {
                   // A failing argument is only logged, and key building goes on with the next
                   // argument.
                   XDSMessages.getInstance(null).warningErrorCacheKeyGen(ex.getMessage());
               }
           }
       } else {
           // With no argument array, the key is the base key plus "void", with no trailing
           // separator.
           cacheKeyBuff.append("void");
       }

       return cacheKeyBuff.toString();
   }


}

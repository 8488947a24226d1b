package oracle.xds.function.cache;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Cache key made from the SHA-1 digest of a key string; equal strings give equal keys.
 */
public class CacheKeyDigest implements Serializable {
   private String digest;

   public CacheKeyDigest(String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("SHA-1");
         digest = new BigInteger(1, md.digest(key.getBytes("UTF-8"))).toString(16);
      } catch (Exception ex) {
         digest = key;
      }
   }

   public boolean equals(Object o) {
      return (o instanceof CacheKeyDigest) && ((CacheKeyDigest)o).digest.equals(digest);
   }

   public int hashCode() {
      return digest.hashCode();
   }

   public String toString() {
      return digest;
   }
}

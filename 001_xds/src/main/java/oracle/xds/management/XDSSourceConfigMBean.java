package oracle.xds.management;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * ConfigMBeanInterface for XDSSourceConfig
 * Attributes:
 *
 * sourceName - Source Engine name
 * sourceNamespace - Source Engine namespace
 * sourcePrefix - Source Engine prefix
 * 
 * useSpool  - use spooling
 * timeToLive  - seconds after which unused buffers are purged
 * largeData    - enable/disable ling string/blob/clob handling   
 */
 
public interface XDSSourceConfigMBean extends J2EEManagedObject
{
   
    /**
     * Source Engine name
     */
    public String getsourceName();

    /**
     * Source Engine namespace
     */
    public String getsourceNamespace();

    /**
     * Source Engine prefix
     */
    public String getsourcePrefix();

    /**
     * Use Spooling
     */
    public boolean getuseSpool();

    /**
     * Use DiskCache of DOMCache ?
     */
    public boolean getuseDiskCache();

    /**
     * Cached XDS ?
     */
    public boolean getisCached();
    
    /**
     * LOB processing
     */
    public boolean getlargeData();

    /**
     * Time to Live
     */
    public int gettimeToLive();
    
    /**
     * Output schema namespace
     */
    public String getoutputSchemaNamespace();

    /**
     * Output schema location
     */
    public String getoutputSchemaLocation();

    /**
     * Output schema prefix
     */
    public String getoutputSchemaPrefix();

    /**
     * Output schema type name
     */
    public String getoutputSchemaTypename();

    /**
     * On error policy
     */
    public String getonError();
    
    /**
     * Error message
     */
    public String geterrorMessage();
}

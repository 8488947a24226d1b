/*
 * Loads one document and returns it as a single-item sequence. The URL comes from the first
 * argument when that is a string, and otherwise from the configured document URL. Settings read in
 * the constructor choose between two paths. When a schema location is set, native data is
 * converted to XML through D3L; otherwise the document is parsed with a DOM parser. With large
 * data the parser builds a partial DOM backed by a page manager from the context pool. That
 * manager is kept in a field so invokeForCache can return it together with the result. Failures
 * are logged and returned as error sequences rather than thrown.
 */
package oracle.xds.function.document;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Date;
import java.util.logging.Logger;

import oracle.tip.ts.translation.d3l.D3L;
import oracle.xds.client.XQSError;
import oracle.xds.config.BindPrefixType;
import oracle.xds.config.DocumentSourceType;
import oracle.xds.config.XMLTranslateType;
import oracle.xds.function.CacheableInvocationResources;
import oracle.xds.function.CacheableResources;
import oracle.xds.function.XDSFunction;
import oracle.xds.resources.XDSMessageBundle;
import oracle.xds.resources.XDSMessages;
import oracle.xds.server.lazydom.JCachePageManager;
import oracle.xds.util.XDSUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class DocumentFunction extends XDSFunction implements CacheableInvocationResources {
    private String srcName = null;
    /**
     * Null means a URL must be passed as the first argument at call time.
     */
    private String documentURL; // may be null

    private boolean largeData = false; // whether this datasource should be parsed lazily

    private int numParams = 0;

    /**
     * Null when no translation is configured or the method name is not recognised.
     */
    String translateMethod = null;

    /**
     * A non-null value here sends invoke down the translation path instead of the DOM parse.
     */
    String xlationSchemaFileLoc = null;

    // boolean variables indicating the method used to translate
    // Native document to XML using the schema file.
    boolean isD3L = false;

    boolean isNXSD = false;

    String targetNS = null;

    String rootName = null;

    private Logger logger = Logger.getLogger(DocumentFunction.class.getName(),
            "oracle.xds.resources.XDSMessageBundle");
    /**
     * Set only by a large-data DOM parse. invokeForCache reads it right after invoke returns.
     */
    private JCachePageManager pm = null;  // Associated pageManager for cache purpose

    public DocumentFunction(DocumentSourceType srcType, BindPrefixType bindPrefs) {
        super(srcType, bindPrefs);

        // Used as the source label in error messages.
        srcName = srcType.getFunctionName().getValue().trim();

        largeData = srcType.isLargeData();
        XMLTranslateType translate = srcType.getXMLTranslate();

        if (translate != null) {
            translateMethod = translate.getMethod().trim();
            if (translateMethod.equalsIgnoreCase("nXSD")) {
                isNXSD = true;
                targetNS = translate.getTargetNS();
                rootName = translate.getRootName();
            } else if (translateMethod.equalsIgnoreCase("D3L")) {
                isD3L = true;
            } else {
                // An unknown method is logged and cleared. No schema location is then read, so
                // documents from this source are parsed as plain XML.
                logger.severe("XQS 0071 " + translateMethod);
                translateMethod = null;
            }

            if (translateMethod != null && !translateMethod.equals("")) {
                // Read only for a recognised method, since the branch above clears translateMethod
                // otherwise.
                xlationSchemaFileLoc = translate.getSchemaFile().trim();
            }
        }

        // function URL
        documentURL = srcType.getDocumentURL();
        logger.fine("Exiting Constructor");
    }

    public OXMLSequenceType getArgType(int argIndex) { // no args
        return null;
    }

    /**
     * numParams is never changed from zero, yet invoke still reads a first argument when one is
     * passed.
     */
    public int getNumberArgs() {
        return numParams;
    }

    public OXMLSequenceType getReturnType() { // zero or one node
        return OXMLSequenceType.NODE_ZERO_OR_ONE;
    }

    public OXMLSequence invoke(OXMLFunctionContext ctx, OXMLSequence[] args) {

        /* Don't process the request if there were errors before invocation */
        if (m_preInvokeErrors.size() > 0) {
            return createSequenceWithError(ctx);
        }

        XMLDocument xmlDoc = null;
        XMLNode nodeResult = null;
        String urlStr = null;
        if (documentURL != null)
            urlStr = documentURL;

        // A caller-supplied first argument overrides the configured URL.
        if (args != null && args.length > 0 && args[0] != null) // If the function has parameters
        {

            OXMLSequence s = args[0];

            // Document function has 1 arg

            // get this arg as an item
            s.next();
            // Only a string item replaces the URL; any other item leaves the configured one in
            // place.
            if (XDSUtil.isString(s.getItem()))
                urlStr = s.getItem().getString();
            // this function has a variable number of arguments and may have 0
            // or 1 args so get arg only once

            logger.fine("Setting document URL to:" + urlStr);
        }

        long startTime = 0;
        long endTime = 0;
        long time = 0;

        String lazyLabel = largeData ? "LazyDOM " : "";

        if (xlationSchemaFileLoc != null) {

            logger.fine("Translating native document to XML document using "
                    + (isNXSD ? "nXSD ..." : "D3L..."));
            startTime = (new Date()).getTime();
            BufferedInputStream schemaBS = null;
            InputStream nativeIS = null;
            InputStream schemaIS = null;
            try {
                URL schemaURL = new URL(xlationSchemaFileLoc);
                schemaIS = schemaURL.openStream();
                schemaBS = new BufferedInputStream(schemaIS);

                if (largeData) {

                    // The translation path reads the whole native stream into memory, so the
                    // partial DOM and page manager are not used here.
                    logger.warning("Optimizations for largeData are suppressed when XML translation is used.");
                }
                URL nativeURL = new URL(urlStr);
                nativeIS = nativeURL.openStream();
            } catch (Throwable ex) {
                // Only the schema stream can be open at this point, because the native stream
                // opens last in the try block.
                try { if (schemaIS != null) schemaIS.close(); } catch (Exception ignore) { }
                String params = srcName + " : " + ex.getMessage();
                XDSMessages.getInstance(null).warningErrorNonXMLTranslation(params);
                return logError(ctx, XQSError.XQSERR_MISSING_SRC, XDSMessageBundle.ERROR_NON_XML_TRANSLATION, params);
            }
            try {
                if (isNXSD) {
                    throw new Exception(
                            "NXSD not enabled yet, waiting for nxsd JAR");
                } else if (isD3L) {
                    // D3L takes the schema stream and the raw native bytes and returns XML text,
                    // which is then parsed into an XMLDocument.
                    D3L d3l = new D3L(schemaBS);
                    byte[] nativeBytes = XDSUtil.getBytesFromStream(nativeIS);
                    String xml = d3l.parse(nativeBytes);
                    xmlDoc = (XMLDocument) XDSUtil.getDocumentFromString(xml);

                }
                if (nativeIS != null)
                    nativeIS.close();
                if (schemaBS != null)
                    schemaBS.close();
                if (schemaIS != null)
                    schemaIS.close();

            } catch (Throwable ex) {
                try { nativeIS.close(); schemaIS.close(); } catch (Exception ignore) { }
                String params = srcName + " : "
                        + ex.getMessage();
                XDSMessages.getInstance(null).warningErrorNonXMLTranslation(params);
                return logError(ctx, XQSError.XQSERR_SRC_ERROR, XDSMessageBundle.ERROR_NON_XML_TRANSLATION, params);
            }
        }
        else {
            InputStream docStrm = null;
            try {
                URL url = new URL(urlStr);
                docStrm = url.openStream();
            } catch (Exception ex) {
                XDSMessages.getInstance(null).warningErrorGetDocumentSource(ex.getMessage(), srcName);
                return logError(ctx, XQSError.XQSERR_MISSING_SRC, XDSMessageBundle.ERROR_GET_DOCUMENT_SOURCE, ex.getMessage());
            }
            try {
                logger.fine("Creating DOM Parser...");
                DOMParser parser = new DOMParser();

                if (largeData) {
                    // Partial DOM lets the parser page nodes through the page manager instead of
                    // holding the full tree.
                    parser.setAttribute("oracle.xml.parser.DOMParser.PartialDOM",
                            Boolean.TRUE);
                    // The pool hands out a manager keyed by this function's qualified name as a
                    // string.
                    pm = (JCachePageManager) ctx.getPageManagerPool().getPageManager(
                            getQName().toString());
                    parser.setAttribute("oracle.xml.parser.DOMParser.PageManager",
                            pm);
                }
                parser.setErrorStream(System.err);
                // Mode 0 turns validation off, so the document is only checked for being
                // well-formed.
                parser.setValidationMode(0);
                parser.showWarnings(false);
                // Every external entity resolves to empty content, so the parse never fetches DTDs
                // or entity files.
                parser.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });

                logger.fine("Parsing XML document...");

                // The timer starts after the stream opens, so the logged time covers parsing
                // alone.
                startTime = (new Date()).getTime();
                parser.parse(docStrm);

                xmlDoc = parser.getDocument();
                docStrm.close();

            } catch (Exception ex) {
                try { docStrm.close(); } catch (Exception ignore) { }
                XDSMessages.getInstance(null).warningErrorParsingXML(ex.getMessage(), srcName);
                return logError(ctx, XQSError.XQSERR_SRC_ERROR, XDSMessageBundle.ERROR_PARSING_XML, ex.getMessage(), srcName);
            }
        }
        // For a start of 1000 ms and an end of 1250 ms, 250 is logged; on the translation path the
        // time also covers opening the schema and native streams.
        endTime = (new Date()).getTime();
        time = endTime - startTime;
        logger.fine(lazyLabel + "Parsing time in miliseconds : " + time);
        // The result always holds exactly one item, which matches the zero-or-one node return
        // type.
        OXMLSequence ret = ctx.createSequence();
        OXMLItem rootItem = ctx.createItem();

        if (xmlDoc != null) {
            rootItem.setNode(xmlDoc);
        } else if (nodeResult != null) {
            rootItem.setNode(nodeResult);
        }

        ret.appendItem(rootItem);

        return ret;
    }

    /**
     * The page manager is taken from the field just set by invoke. It is null when large data is
     * off or the translation path ran.
     */
    public CacheableResources invokeForCache(OXMLFunctionContext ctx, OXMLSequence[] args) {
        OXMLSequence result = this.invoke(ctx, args);
        return new CacheableResources(result, pm);
    }
}

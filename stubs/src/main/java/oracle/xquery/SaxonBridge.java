/*
 * Part of the XQuery engine stand-in: compiles and runs queries with Saxon-HE, resolves calls to
 * external functions through the configured OXMLFunctionNSResolver factories, and converts items
 * between this engine's data model and Saxon's.
 */
package oracle.xquery;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import net.sf.saxon.dom.DocumentWrapper;
import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.StaticContext;
import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.expr.parser.ParserExtension;
import net.sf.saxon.expr.parser.XPathParser;
import net.sf.saxon.functions.FunctionLibrary;
import net.sf.saxon.functions.FunctionLibraryList;
import net.sf.saxon.functions.IntegratedFunctionLibrary;
import net.sf.saxon.lib.ExtensionFunctionCall;
import net.sf.saxon.lib.ExtensionFunctionDefinition;
import net.sf.saxon.om.FunctionItem;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.Sequence;
import net.sf.saxon.om.StructuredQName;
import net.sf.saxon.query.XQueryFunction;
import net.sf.saxon.query.XQueryParser;
import net.sf.saxon.s9api.DOMDestination;
import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.XQueryCompiler;
import net.sf.saxon.s9api.XQueryExecutable;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;
import net.sf.saxon.s9api.XdmNodeKind;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.s9api.XmlProcessingError;
import net.sf.saxon.trans.SymbolicName;
import net.sf.saxon.trans.XPathException;
import net.sf.saxon.tree.wrapper.VirtualNode;
import net.sf.saxon.type.BuiltInAtomicType;
import net.sf.saxon.type.ItemType;
import net.sf.saxon.type.TypeHierarchy;
import net.sf.saxon.value.IntegerValue;
import net.sf.saxon.value.SequenceType;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.xqxp.datamodel.OXMLItem;
import oracle.xml.xqxp.datamodel.OXMLSequence;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;
import oracle.xml.xqxp.functions.OXMLFunction;
import oracle.xml.xqxp.functions.OXMLFunctionContext;
import oracle.xml.xqxp.functions.OXMLFunctionLibrary;
import oracle.xml.xqxp.functions.OXMLFunctionNSResolver;
import oracle.xml.xqxp.functions.OXMLFunctionNSResolverFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class SaxonBridge {
    static final String FACTORIES = "oracle.xquery.OXMLFunctionNSResolverFactories";

    /** The function context and resolvers of the query being compiled on this thread. */
    private static final ThreadLocal compiling = new ThreadLocal();

    private static Processor processor = null;

    static synchronized Processor processor() {
        if (processor == null)
            processor = new Processor(new XdsConfiguration());
        return processor;
    }

    static class Compilation {
        OXMLFunctionContext fctx;
        List resolvers = new ArrayList();
    }

    /** Saxon configuration that binds external functions and accepts external declarations. */
    static class XdsConfiguration extends net.sf.saxon.Configuration {
        public void addExtensionBinders(FunctionLibraryList list) {
            super.addExtensionBinders(list);
            list.addFunctionLibrary(new ResolverLibrary());
        }

        public XPathParser newExpressionParser(String language, boolean updating, StaticContext env) throws XPathException {
            XPathParser p = super.newExpressionParser(language, updating, env);
            if (p instanceof XQueryParser) {
                p.setParserExtension(new ParserExtension() {
                    // Saxon-HE rejects external function declarations by default; this empty
                    // handler accepts them and ignores the declared signature, so the calls are
                    // bound by name and arity through ResolverLibrary alone.
                    public void handleExternalFunctionDeclaration(XQueryParser parser, XQueryFunction func) {
                    }
                });
            }
            return p;
        }
    }

    /**
     * Saving and restoring the previous compilation lets a compile that starts while another is
     * running on the same thread, for example from a resolver, hand the outer query its own
     * resolvers back in the finally block.
     */
    static XQueryExecutable compile(String query, OXMLFunctionContext fctx) throws XQException {
        Compilation c = new Compilation();
        c.fctx = fctx;
        String names = System.getProperty(FACTORIES, "");
        String[] classes = names.trim().split("\\s+");
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].length() == 0)
                continue;
            try {
                Class cl = Class.forName(classes[i], true, Thread.currentThread().getContextClassLoader());
                c.resolvers.add(((OXMLFunctionNSResolverFactory)cl.getConstructor().newInstance()).createResolver());
            } catch (Exception ex) {
                throw new XQException("Cannot use function resolver factory " + classes[i] + ": " + ex);
            }
        }
        Object previous = compiling.get();
        compiling.set(c);
        List errors = new ArrayList();
        try {
            XQueryCompiler compiler = processor().newXQueryCompiler();
            compiler.setErrorList(errors);
            compiler.setBaseURI(new File("").getAbsoluteFile().toURI());   // doc() takes file names
            return compiler.compile(query);
        } catch (SaxonApiException ex) {
            StringBuffer xml = new StringBuffer("<errors>");
            for (Iterator it = errors.iterator(); it.hasNext(); ) {
                XmlProcessingError e = (XmlProcessingError)it.next();
                xml.append("<error code=\"").append(e.getErrorCode() == null ? "" : e.getErrorCode().getLocalName())
                   .append("\" line=\"").append(e.getLocation() == null ? -1 : e.getLocation().getLineNumber())
                   .append("\">").append(escape(e.getMessage())).append("</error>");
            }
            xml.append("</errors>");
            throw new XQException(ex.getMessage(), xml.toString());
        } finally {
            compiling.set(previous);
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Answers {ns}name#arity from the resolvers of the query being compiled. */
    static class ResolverLibrary implements FunctionLibrary {
        private Compilation compilation() {
            return (Compilation)compiling.get();
        }

        private OXMLFunction find(SymbolicName.F name) {
            Compilation c = compilation();
            String ns = name.getComponentName().getURI();
            // Namespaces that are empty or under the W3C prefix are never offered to the
            // resolvers, so built-in and standard functions keep Saxon's own definitions.
            if (c == null || ns.length() == 0 || ns.startsWith("http://www.w3.org/"))
                return null;
            for (Iterator it = c.resolvers.iterator(); it.hasNext(); ) {
                OXMLFunctionLibrary lib = ((OXMLFunctionNSResolver)it.next()).getLibrary(ns);
                OXMLFunction f = lib == null ? null : lib.getFunction(name.getComponentName().getLocalPart(), name.getArity());
                if (f != null)
                    return f;
            }
            return null;
        }

        public boolean isAvailable(SymbolicName.F name, int version) {
            return find(name) != null;
        }

        public Expression bind(SymbolicName.F name, Expression[] args, Map keywords, StaticContext env, List reasons) throws XPathException {
            OXMLFunction f = find(name);
            if (f == null)
                return null;
            try {
                // Asked as the engine checks a call; a function whose argument types cannot be
                // told fails the query here. Arguments are passed as they are (item()*).
                for (int i = 0; i < name.getArity(); i++)
                    f.getArgType(i);
            } catch (RuntimeException ex) {
                throw new XPathException(ex.getMessage() == null ? ex.toString() : ex.getMessage());
            }
            return IntegratedFunctionLibrary.makeFunctionCall(new Definition(name, f, compilation().fctx), args);
        }

        public FunctionItem getFunctionItem(SymbolicName.F name, StaticContext env) {
            OXMLFunction f = find(name);
            return f == null ? null : new Definition(name, f, compilation().fctx).asFunction(name.getArity());
        }

        /**
         * Returning the same instance is enough here because it keeps no state of its own; it
         * reads the current compilation from the thread-local.
         */
        public FunctionLibrary copy() {
            return this;
        }
    }

    static class Definition extends ExtensionFunctionDefinition {
        private SymbolicName.F name;
        private OXMLFunction function;
        private OXMLFunctionContext fctx;

        Definition(SymbolicName.F name, OXMLFunction function, OXMLFunctionContext fctx) {
            this.name = name;
            this.function = function;
            this.fctx = fctx;
        }

        public StructuredQName getFunctionQName() {
            return name.getComponentName();
        }

        public int getMinimumNumberOfArguments() {
            return name.getArity();
        }

        public int getMaximumNumberOfArguments() {
            return name.getArity();
        }

        public SequenceType[] getArgumentTypes() {
            SequenceType[] t = new SequenceType[name.getArity()];
            for (int i = 0; i < t.length; i++)
                t[i] = SequenceType.ANY_SEQUENCE;
            return t;
        }

        public SequenceType getResultType(SequenceType[] args) {
            return SequenceType.ANY_SEQUENCE;
        }

        /**
         * True keeps Saxon from caching, merging or moving calls, so the external function runs
         * each time the query reaches it.
         */
        public boolean hasSideEffects() {
            return true;
        }

        public ExtensionFunctionCall makeCallExpression() {
            return new ExtensionFunctionCall() {
                public Sequence call(XPathContext context, Sequence[] arguments) throws XPathException {
                    OXMLSequence[] args = new OXMLSequence[arguments.length];
                    try {
                        for (int i = 0; i < arguments.length; i++) {
                            args[i] = new OXMLSequence();
                            for (Iterator it = XdmValue.wrap(arguments[i]).iterator(); it.hasNext(); )
                                args[i].appendItem(fromXdm((XdmItem)it.next()));
                        }
                        OXMLSequence result = function.invoke(fctx, args);
                        return toXdm(result == null ? new OXMLSequence() : result).getUnderlyingValue();
                    } catch (RuntimeException ex) {
                        throw new XPathException(ex.getMessage() == null ? ex.toString() : ex.getMessage());
                    }
                }
            };
        }
    }

    /** The items of the sequence, from the first, as a Saxon value. */
    static XdmValue toXdm(OXMLSequence seq) {
        OXMLSequence all = (OXMLSequence)seq.clone();
        List items = new ArrayList();
        Map wrappers = new IdentityHashMap();
        while (all.next()) {
            OXMLItem item = all.getItem();
            if (item.instanceOfType(OXMLSequenceType.NODE) && item.getNode() != null) {
                Node n = item.getNode();
                Node root = n.getNodeType() == Node.DOCUMENT_NODE ? n : n.getOwnerDocument();
                // One DocumentWrapper per DOM root keeps nodes of the same document in one Saxon
                // tree, so node identity and document order still hold across items.
                DocumentWrapper w = (DocumentWrapper)wrappers.get(root);
                if (w == null) {
                    String base = root instanceof Document ? ((Document)root).getDocumentURI() : null;
                    w = new DocumentWrapper(root, base == null ? "" : base, processor().getUnderlyingConfiguration());
                    wrappers.put(root, w);
                }
                items.add(new XdmNode(w.wrap(n)));
            } else if (!item.instanceOfType(OXMLSequenceType.NODE)) {
                items.add(item.toAtomicValue());
            }
        }
        return new XdmValue(items);
    }

    static OXMLItem fromXdm(XdmItem x) {
        OXMLItem item = new OXMLItem();
        if (x instanceof XdmNode) {
            item.setNode(toDOM((XdmNode)x));
        } else if (x instanceof XdmAtomicValue) {
            XdmAtomicValue a = (XdmAtomicValue)x;
            ItemType t = a.getUnderlyingValue().getItemType();
            TypeHierarchy th = processor().getUnderlyingConfiguration().getTypeHierarchy();
            try {
                if (th.isSubType(t, BuiltInAtomicType.INTEGER)) {
                    OXMLSequenceType ot = th.isSubType(t, BuiltInAtomicType.INT) ? new OXMLSequenceType(13, 1) :
                                          th.isSubType(t, BuiltInAtomicType.LONG) ? new OXMLSequenceType(16, 1) :
                                          OXMLSequenceType.TINTEGER;
                    BigInteger i = ((IntegerValue)a.getUnderlyingValue()).asBigInteger();
                    // For example, 2147483647 has a bit length of 31 and becomes an int, while
                    // 2147483648 has 32 and is kept as a decimal; -2147483648 also has 31 and
                    // stays an int.
                    if (i.bitLength() < 32)
                        item.setInt(ot, i.intValue());
                    else
                        item.setDecimal(ot, new BigDecimal(i));
                } else if (th.isSubType(t, BuiltInAtomicType.DECIMAL)) {
                    item.setDecimal(OXMLSequenceType.TDECIMAL, new BigDecimal(a.getStringValue()));
                } else if (th.isSubType(t, BuiltInAtomicType.DOUBLE)) {
                    item.setDouble(OXMLSequenceType.TDOUBLE, a.getDoubleValue());
                } else if (th.isSubType(t, BuiltInAtomicType.FLOAT)) {
                    item.setDouble(OXMLSequenceType.TFLOAT, a.getDoubleValue());
                } else if (th.isSubType(t, BuiltInAtomicType.BOOLEAN)) {
                    item.setBoolean(OXMLSequenceType.TBOOLEAN, a.getBooleanValue());
                } else {
                    item.setString(lexicalType(t, th), a.getStringValue());
                }
            } catch (SaxonApiException ex) {
                throw new XQException(ex.getMessage());
            }
        } else {
            throw new XQException("XPTY0004: a function, map or array cannot be returned: " + x);
        }
        return item;
    }

    private static OXMLSequenceType lexicalType(ItemType t, TypeHierarchy th) {
        if (th.isSubType(t, BuiltInAtomicType.DATE_TIME))
            return OXMLSequenceType.TDATETIME;
        if (th.isSubType(t, BuiltInAtomicType.DAY_TIME_DURATION))
            return OXMLSequenceType.TDTDURATION;
        if (th.isSubType(t, BuiltInAtomicType.YEAR_MONTH_DURATION))
            return OXMLSequenceType.TYMDURATION;
        if (th.isSubType(t, BuiltInAtomicType.DURATION))
            return OXMLSequenceType.TDURATION;
        if (th.isSubType(t, BuiltInAtomicType.ANY_URI))
            return OXMLSequenceType.TANYURI;
        if (th.isSubType(t, BuiltInAtomicType.HEX_BINARY))
            return OXMLSequenceType.THEXBINARY;
        if (th.isSubType(t, BuiltInAtomicType.BASE64_BINARY))
            return OXMLSequenceType.TBASE64BINARY;
        return OXMLSequenceType.TSTRING;
    }

    /** The DOM node behind a Saxon node; nodes the query built are copied into a new XMLDocument. */
    private static XMLNode toDOM(XdmNode x) {
        NodeInfo ni = x.getUnderlyingNode();
        if (ni instanceof VirtualNode && ((VirtualNode)ni).getRealNode() instanceof Node) {
            Node real = (Node)((VirtualNode)ni).getRealNode();
            if (real instanceof XMLNode)
                return (XMLNode)real;
            XMLDocument doc = new XMLDocument();
            if (real.getNodeType() == Node.DOCUMENT_NODE) {
                // For a foreign DOM document only its document element is imported, so comments or
                // processing instructions at the top level are dropped.
                doc.appendChild(doc.importNode(((Document)real).getDocumentElement(), true));
                return doc;
            }
            return (XMLNode)doc.importNode(real, true);
        }
        XMLDocument doc = new XMLDocument();
        XdmNodeKind kind = x.getNodeKind();
        try {
            if (kind == XdmNodeKind.DOCUMENT || kind == XdmNodeKind.ELEMENT) {
                processor().writeXdmValue(x, new DOMDestination(doc));
                return kind == XdmNodeKind.DOCUMENT ? (XMLNode)doc : (XMLNode)doc.getDocumentElement();
            }
        } catch (SaxonApiException ex) {
            throw new XQException(ex.getMessage());
        }
        if (kind == XdmNodeKind.ATTRIBUTE) {
            QName n = new QName(x.getNodeName().getNamespace(), x.getNodeName().getLocalName(), x.getNodeName().getPrefix());
            Attr a = doc.createAttributeNS(n.getNamespaceURI().length() == 0 ? null : n.getNamespaceURI(),
                                           n.getPrefix().length() == 0 ? n.getLocalPart() : n.getPrefix() + ":" + n.getLocalPart());
            a.setValue(x.getStringValue());
            return (XMLNode)a;
        }
        if (kind == XdmNodeKind.COMMENT)
            return (XMLNode)doc.createComment(x.getStringValue());
        if (kind == XdmNodeKind.PROCESSING_INSTRUCTION)
            return (XMLNode)doc.createProcessingInstruction(x.getNodeName().getLocalName(), x.getStringValue());
        return (XMLNode)doc.createTextNode(x.getStringValue());
    }
}

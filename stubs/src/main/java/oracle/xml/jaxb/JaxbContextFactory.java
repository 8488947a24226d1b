/*
 * Stand-in for the JAXB 1 runtime's context (oracle.xml.jaxb), reached through a package's
 * jaxb.properties. The unmarshaller parses into an XMLDocument and hands the root element to the
 * package's ObjectFactory.createJaxbNode; the marshaller writes the wrapped DOM.
 */
package oracle.xml.jaxb;

import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBContextFactory;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Serves only context paths: the context loads the path's ObjectFactory through the given class
 * loader with its public no-argument constructor. Unmarshalling parses the source's character
 * stream, else its byte stream, else its system id, and passes the document element to the
 * factory's createJaxbNode(XMLNode) by reflection; marshalling copies the JaxbNode's element to
 * the result with an identity transformer. Validators and unmarshaller handlers are not offered.
 */
public class JaxbContextFactory implements JAXBContextFactory {

    public JAXBContext createContext(Class[] classes, Map properties) throws JAXBException {
        throw new JAXBException("Only context paths are supported");
    }

    public JAXBContext createContext(String contextPath, ClassLoader loader, Map properties) throws JAXBException {
        try {
            return new Context(loader.loadClass(contextPath + ".ObjectFactory").getConstructor().newInstance());
        } catch (Exception ex) {
            throw new JAXBException(ex);
        }
    }

    static class Context extends JAXBContext {
        private Object factory;

        Context(Object factory) {
            this.factory = factory;
        }

        public Unmarshaller createUnmarshaller() {
            return new AbstractUnmarshallerImpl() {
                protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
                    try {
                        DOMParser parser = new DOMParser();
                        if (source.getCharacterStream() != null)
                            parser.parse(source.getCharacterStream());
                        else if (source.getByteStream() != null)
                            parser.parse(source.getByteStream());
                        else
                            parser.parse(source.getSystemId());
                        return unmarshal(parser.getDocument());
                    } catch (JAXBException ex) {
                        throw ex;
                    } catch (Exception ex) {
                        throw new JAXBException(ex.getMessage(), ex);
                    }
                }

                public Object unmarshal(Node node) throws JAXBException {
                    if (node.getNodeType() == Node.DOCUMENT_NODE)
                        node = ((org.w3c.dom.Document)node).getDocumentElement();
                    try {
                        return factory.getClass().getMethod("createJaxbNode", new Class[] { XMLNode.class })
                            .invoke(factory, new Object[] { node });
                    } catch (Exception ex) {
                        throw new JAXBException(ex.getMessage(), ex);
                    }
                }

                public UnmarshallerHandler getUnmarshallerHandler() {
                    throw new UnsupportedOperationException();
                }
            };
        }

        public Marshaller createMarshaller() {
            return new AbstractMarshallerImpl() {
                public void marshal(Object obj, Result result) throws JAXBException {
                    try {
                        Node n = ((JaxbNode)obj).node;
                        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(n), result);
                    } catch (Exception ex) {
                        throw new JAXBException(ex.getMessage(), ex);
                    }
                }
            };
        }

        public Validator createValidator() {
            throw new UnsupportedOperationException();
        }
    }
}

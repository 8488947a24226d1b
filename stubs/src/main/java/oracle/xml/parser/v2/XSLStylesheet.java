/*
 * Stand-in for the XML parser's compiled stylesheet (oracle.xml.parser.v2), a JAXP Templates.
 */
package oracle.xml.parser.v2;

import javax.xml.transform.Templates;

public class XSLStylesheet {
    Templates templates;

    XSLStylesheet(Templates templates) {
        this.templates = templates;
    }
}

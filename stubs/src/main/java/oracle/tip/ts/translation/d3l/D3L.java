/*
 * Plain stand-in for the native-format translator (oracle.tip.ts.translation.d3l). It reads a
 * description of a delimited record format and turns native bytes into XML text. The description:
 *
 *   <d3l root="orders" record="order" fieldSeparator="," recordSeparator="&#10;" encoding="UTF-8">
 *     <field name="id"/> <field name="total"/>
 *   </d3l>
 *
 * Each non-empty record becomes <record> with one element per field, in order; separators default
 * to "," and a new line, the encoding to UTF-8. A record with a different number of fields fails.
 */
package oracle.tip.ts.translation.d3l;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class D3L {
    private String root;
    private String record;
    private String fieldSeparator;
    private String recordSeparator;
    private String encoding;
    private List fields = new ArrayList();

    public D3L(InputStream description) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element d = f.newDocumentBuilder().parse(description).getDocumentElement();
        root = attr(d, "root", "root");
        record = attr(d, "record", "record");
        fieldSeparator = attr(d, "fieldSeparator", ",");
        recordSeparator = attr(d, "recordSeparator", "\n");
        encoding = attr(d, "encoding", "UTF-8");
        NodeList nl = d.getElementsByTagNameNS("*", "field");
        for (int i = 0; i < nl.getLength(); i++)
            fields.add(((Element)nl.item(i)).getAttribute("name"));
        if (fields.isEmpty())
            throw new Exception("The format description names no field");
    }

    private static String attr(Element e, String name, String dflt) {
        return e.hasAttribute(name) ? e.getAttribute(name) : dflt;
    }

    public String parse(byte[] nativeData) throws Exception {
        String text = new String(nativeData, encoding);
        StringBuffer xml = new StringBuffer("<").append(root).append(">");
        String[] records = text.split(Pattern.quote(recordSeparator));
        for (int r = 0; r < records.length; r++) {
            String rec = records[r].replace("\r", "");
            if (rec.trim().length() == 0)
                continue;
            String[] values = rec.split(Pattern.quote(fieldSeparator), -1);
            if (values.length != fields.size())
                throw new Exception("Record " + (r + 1) + " has " + values.length + " fields, the format " + fields.size());
            xml.append("<").append(record).append(">");
            for (int i = 0; i < values.length; i++) {
                String name = (String)fields.get(i);
                xml.append("<").append(name).append(">").append(escape(values[i].trim())).append("</").append(name).append(">");
            }
            xml.append("</").append(record).append(">");
        }
        return xml.append("</").append(root).append(">").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

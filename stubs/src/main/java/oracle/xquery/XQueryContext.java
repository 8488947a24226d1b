/*
 * Stand-in for the XQuery engine's entry point (oracle.xquery): prepares queries over Saxon-HE.
 */
package oracle.xquery;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import oracle.xml.parser.v2.PageManagerPool;

public class XQueryContext {
    private PageManagerPool pool = null;

    public void setPageManagerPool(PageManagerPool pool) {
        this.pool = pool;
    }

    public PageManagerPool getPageManagerPool() {
        return pool;
    }

    public PreparedXQuery prepareXQuery(String query, Configuration conf) throws XQException {
        return new PreparedXQuery(query, conf, pool);
    }

    public PreparedXQuery prepareXQuery(Reader query, Configuration conf) throws XQException {
        StringWriter sw = new StringWriter();
        char[] buf = new char[4096];
        try {
            for (int n; (n = query.read(buf)) != -1; )
                sw.write(buf, 0, n);
        } catch (IOException ex) {
            // A read failure gives an XQException with only the message and no XML error string.
            throw new XQException(ex.getMessage());
        }
        return prepareXQuery(sw.toString(), conf);
    }
}

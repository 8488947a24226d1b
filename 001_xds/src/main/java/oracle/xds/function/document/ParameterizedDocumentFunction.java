package oracle.xds.function.document;

import oracle.xds.config.BindPrefixType;
import oracle.xds.config.DocumentSourceType;
import oracle.xml.xqxp.datamodel.OXMLSequenceType;

/**
 * Document function without a configured URL: the document URL is its one xs:string argument.
 */
public class ParameterizedDocumentFunction extends DocumentFunction {

    public ParameterizedDocumentFunction(DocumentSourceType srcType, BindPrefixType bindPrefs) {
        super(srcType, bindPrefs);
    }

    public OXMLSequenceType getArgType(int argIndex) {
        return OXMLSequenceType.TSTRING;
    }

    public int getNumberArgs() {
        return 1;
    }
}

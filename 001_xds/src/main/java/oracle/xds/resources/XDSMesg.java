package oracle.xds.resources;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Resource bundle context for XDS packages
 */
public class XDSMesg implements Serializable
{

    Locale    eLocale   = null;
    transient ResourceBundle messages = null;
    /**
     * Shared by all callers. Each newInstance call replaces it, so the locale of the last call
     * wins everywhere.
     */
    private static XDSMesg singleton = null;

    /**
     * A deserialized copy is swapped for the current in-process instance, which carries that
     * instance's locale. If none exists yet, deserialization yields null.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        return singleton;
    }

    private XDSMesg(Locale loc)
    {
        if (loc == null)
        {
            eLocale = Locale.getDefault();
            // Only a bare "en" default with no country is mapped to the root locale, so the base
            // bundle is used. getInstance passes Locale.getDefault() rather than null, so this
            // mapping applies only to newInstance(null).
            if (eLocale.toString().equals("en"))
            {
                eLocale = new Locale("","");
            }
        }
        else
            eLocale = loc;

        // Throws MissingResourceException if the bundle cannot be found for any candidate locale.
        messages = ResourceBundle.getBundle("oracle.xds.resources.XDSMessageBundle",
                                     eLocale);
    }

    /**
     * Creates the XDSMesg singleton for the given locale
     * @param loc Locale for which this resource bundle wants information
     * @return XDSMesg singleton instance
     */
    public static XDSMesg newInstance(Locale loc)
    {
           singleton = new XDSMesg(loc);
           return singleton;
    }

    /**
     * Singleton instance of XDSMesg
     * @return XDSMesg singleton instance
     */
    public static XDSMesg getInstance()
    {
        if (singleton == null)
            newInstance(Locale.getDefault());

       return singleton;
    }

    /**
     * Resource Bundle Message without substitution
     * @param msgKey Key to find String
     * @return message text
     */
    public String getMessage0(String msgKey)
    {
        // An unknown key throws MissingResourceException, and every getMessageN method behaves the
        // same way.
        return messages.getString(msgKey);
    }

    /**
     * Resource Bundle Message with 1 substitution
     * @param msgKey Key to find String
     * @param arg1 Substition variable 1
     * @return formatted message
     */
    public String getMessage1(String msgKey, String arg1)
    {
        String[] args = {arg1};
        // Arguments fill {0} upward in order. For example, the pattern "Source {0} failed" with
        // "emp" gives "Source emp failed". A null argument prints as "null".
        return MessageFormat.format(messages.getString(msgKey), args);
    }

    /**
     * Resource Bundle Message with 2 substitutions
     * @param msgKey Key to find String
     * @param arg1 Substition variable 1
     * @param arg2 Substition variable 2
     * @return formatted message
     */
    public String getMessage2(String msgKey, String arg1, String arg2)
    {
        String[] args = {arg1, arg2};
        return MessageFormat.format(messages.getString(msgKey), args);
    }

    /**
     * Resource Bundle Message with 3 substitutions
     * @param msgKey Key to find String
     * @param arg1 Substition variable 1
     * @param arg2 Substition variable 2
     * @param arg3 Substition variable 3
     * @return formatted message
     */
    public String getMessage3(String msgKey, String arg1, String arg2,
                              String arg3)
    {
        String[] args = {arg1, arg2, arg3};
        return MessageFormat.format(messages.getString(msgKey), args);
    }

    /**
     * Resource Bundle Message with 4 substitutions
     * @param msgKey Key to find String
     * @param arg1 Substition variable 1
     * @param arg2 Substition variable 2
     * @param arg3 Substition variable 3
     * @param arg4 Substition variable 4
     * @return formatted message
     */
    public String getMessage4(String msgKey, String arg1, String arg2,
                              String arg3, String arg4)
    {
        String[] args = {arg1, arg2, arg3, arg4};
        return MessageFormat.format(messages.getString(msgKey), args);
    }

    /**
     * Resource Bundle Message with 5 substitutions
     * @param msgKey Key to find String
     * @param arg1 Substition variable 1
     * @param arg2 Substition variable 2
     * @param arg3 Substition variable 3
     * @param arg4 Substition variable 4
     * @param arg5 Substition variable 5
     * @return formatted message
     */
    public String getMessage5(String msgKey, String arg1, String arg2,
                              String arg3, String arg4, String arg5)
    {
        String[] args = {arg1, arg2, arg3, arg4, arg5};
        return MessageFormat.format(messages.getString(msgKey), args);
    }

}

/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.base): the plain message.
 */
package org.apache.wsif.base;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.wsdl.Message;

import org.apache.wsif.WSIFException;
import org.apache.wsif.WSIFMessage;

public class WSIFDefaultMessage implements WSIFMessage {
    private Map parts = new LinkedHashMap();
    private Message definition;

    public WSIFDefaultMessage(Message definition) {
        this.definition = definition;
    }

    public String getName() {
        // With no definition the name is null, and toString then begins with "null".
        return definition == null ? null : definition.getQName().getLocalPart();
    }

    public Message getMessageDefinition() {
        return definition;
    }

    public Iterator getPartNames() {
        return parts.keySet().iterator();
    }

    public Iterator getParts() {
        return parts.values().iterator();
    }

    public Object getObjectPart(String name) throws WSIFException {
        // containsKey separates a missing part, which throws, from a part that was set to null,
        // which returns null.
        if (!parts.containsKey(name))
            throw new WSIFException("The message has no part " + name);
        return parts.get(name);
    }

    public void setObjectPart(String name, Object value) {
        parts.put(name, value);
    }

    public void setIntPart(String name, int value) {
        parts.put(name, Integer.valueOf(value));
    }

    public void setLongPart(String name, long value) {
        parts.put(name, Long.valueOf(value));
    }

    public void setDoublePart(String name, double value) {
        parts.put(name, Double.valueOf(value));
    }

    public void setFloatPart(String name, float value) {
        parts.put(name, Float.valueOf(value));
    }

    public void setBooleanPart(String name, boolean value) {
        parts.put(name, Boolean.valueOf(value));
    }

    public String toString() {
        return getName() + parts;
    }
}

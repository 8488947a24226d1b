/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif): a message of named parts,
 * kept in the order they are set, with its WSDL message definition.
 */
package org.apache.wsif;

import java.util.Iterator;

import javax.wsdl.Message;

public interface WSIFMessage {

    String getName();

    Message getMessageDefinition();

    Iterator getPartNames();

    Iterator getParts();

    Object getObjectPart(String name) throws WSIFException;

    void setObjectPart(String name, Object value) throws WSIFException;

    void setIntPart(String name, int value);

    void setLongPart(String name, long value);

    void setDoublePart(String name, double value);

    void setFloatPart(String name, float value);

    void setBooleanPart(String name, boolean value);
}

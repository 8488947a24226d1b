/*
 * Stand-in for the Web Services Invocation Framework (org.apache.wsif.base): an operation whose
 * messages carry the WSDL messages of getOperation(); the fault message is the operation's first
 * fault's.
 */
package org.apache.wsif.base;

import javax.wsdl.Fault;
import javax.wsdl.Message;
import javax.wsdl.Operation;

import org.apache.wsif.WSIFMessage;
import org.apache.wsif.WSIFOperation;

public abstract class WSIFDefaultOperation implements WSIFOperation {

    protected abstract Operation getOperation() throws Exception;

    private Operation operation() {
        try {
            return getOperation();
        } catch (Exception ex) {
            return null;
        }
    }

    public WSIFMessage createInputMessage() {
        Operation op = operation();
        return new WSIFDefaultMessage(op == null || op.getInput() == null ? null : op.getInput().getMessage());
    }

    public WSIFMessage createOutputMessage() {
        Operation op = operation();
        return new WSIFDefaultMessage(op == null || op.getOutput() == null ? null : op.getOutput().getMessage());
    }

    public WSIFMessage createFaultMessage() {
        Operation op = operation();
        Message m = null;
        if (op != null && !op.getFaults().isEmpty())
            m = ((Fault)op.getFaults().values().iterator().next()).getMessage();
        return new WSIFDefaultMessage(m);
    }
}

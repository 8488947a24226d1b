/*
 * Stand-in for the application server's hook contract (oracle.hooks): a hook with two arguments
 * returns the value passed on to the next hook.
 */
package oracle.hooks;

public interface Hook {

    interface Edit2 extends Hook {
        Object execute(Object arg1, Object arg2);
    }
}

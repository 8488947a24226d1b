/*
 * Stand-in for the application server's application life-cycle protocol (oracle.oc4j.hooks):
 * hooks are added by name and fired in the order added, each getting the previous result.
 */
package oracle.oc4j.hooks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.hooks.Hook;

public class ApplicationProtocol {
    public static final Point POST_INIT_APPLICATION = new Point();

    public static class Point {
        private Map hooks = new LinkedHashMap();

        public synchronized void addHook(String name, Hook.Edit2 hook) {
            hooks.put(name, hook);
        }

        public synchronized Object fire(Object arg1, Object arg2) {
            Object result = arg1;
            for (Iterator it = hooks.values().iterator(); it.hasNext(); )
                result = ((Hook.Edit2)it.next()).execute(result, arg2);
            return result;
        }
    }
}

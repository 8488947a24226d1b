/*
 * Stand-in for the application server's application (com.evermind.server): what an extension hook
 * is told about an application being started.
 */
package com.evermind.server;

import javax.naming.Context;

public class Application {
    private String name;
    private boolean defaultApplication;
    private Context context;
    private ClassLoader classLoader;

    public Application(String name, boolean defaultApplication, Context context, ClassLoader classLoader) {
        this.name = name;
        this.defaultApplication = defaultApplication;
        this.context = context;
        this.classLoader = classLoader;
    }

    public String getName() {
        return name;
    }

    public boolean isDefaultApplication() {
        return defaultApplication;
    }

    public Context getContext() {
        return context;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}

/*
 * Stand-in for the application server's start-up (com.evermind.server): the host's part and no
 * more. It loads xds.jar from a server folder through a class loader that reports its resources as
 * code-source:<folder>/xds.jar!<entry>, activates the extension, fires POST_INIT_APPLICATION for
 * the default application (naming context: the shared InitialContext) and then for each
 * application folder or jar (its own class loader, which is the context class loader meanwhile),
 * and lists the MBeans of the J2EE server.
 *
 *   java -cp <stubs.jar and libraries> com.evermind.server.ExtensionLauncher <server folder> <extension class> [application ...]
 */
package com.evermind.server;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.ObjectName;
import javax.naming.InitialContext;

import oracle.hooks.Extension;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.management.mbeans.J2EEServerDependentObjectBase;
import oracle.oc4j.hooks.ApplicationProtocol;

public class ExtensionLauncher {

    /** Loads xds.jar; its own resources come first and are named by code-source URLs. */
    static class CodeSourceLoader extends URLClassLoader {
        private String jarPath;

        CodeSourceLoader(File jar, ClassLoader parent) throws IOException {
            super(new URL[] { jar.toURI().toURL() }, parent);
            jarPath = jar.getAbsolutePath().replace(File.separatorChar, '/');
        }

        public URL getResource(String name) {
            final URL inJar = findResource(name);
            if (inJar == null)
                return super.getResource(name);
            try {
                return new URL(null, "code-source:" + jarPath + "!" + name, new URLStreamHandler() {
                    protected URLConnection openConnection(URL u) throws IOException {
                        return inJar.openConnection();
                    }
                });
            } catch (IOException ex) {
                return inJar;
            }
        }
    }

    /**
     * Starts the extension and the applications; gives each application's class loader by name.
     */
    public static Map launch(File serverDir, String extensionClass, File[] applications) throws Exception {
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        ClassLoader server = new CodeSourceLoader(new File(serverDir, "xds.jar"), ExtensionLauncher.class.getClassLoader());
        Map loaders = new LinkedHashMap();
        try {
            Thread.currentThread().setContextClassLoader(server);
            Extension ext = (Extension)server.loadClass(extensionClass).getConstructor().newInstance();
            ext.activate(new String[0]);
            ApplicationProtocol.POST_INIT_APPLICATION.fire(null, new Application("default", true, new InitialContext(), server));
            for (int i = 0; i < applications.length; i++) {
                String name = applications[i].getName().replaceFirst("\\.[^.]*$", "");
                ClassLoader app = new URLClassLoader(new URL[] { applications[i].toURI().toURL() }, server);
                Thread.currentThread().setContextClassLoader(app);
                ApplicationProtocol.POST_INIT_APPLICATION.fire(null, new Application(name, false, new InitialContext(), app));
                loaders.put(name, app);
            }
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        return loaders;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: ExtensionLauncher <server folder> <extension class> [application ...]");
            System.exit(1);
        }
        File[] apps = new File[args.length - 2];
        for (int i = 2; i < args.length; i++)
            apps[i - 2] = new File(args[i]);
        Map loaders = launch(new File(args[0]), args[1], apps);
        System.out.println("Started applications: default " + loaders.keySet());
        String server = new J2EEServerDependentObjectBase().getJ2eeServerName();
        for (Iterator it = Oc4jMBeanServerFactory.getMBeanServer()
                 .queryNames(new ObjectName("*:J2EEServer=" + server + ",*"), null).iterator(); it.hasNext(); )
            System.out.println("MBean " + it.next());
    }
}

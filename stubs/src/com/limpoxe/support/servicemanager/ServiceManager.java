// Stand-in for android-servicemanager's ServiceManager (com.limpoxe.support.servicemanager), written from the project's calls.
package com.limpoxe.support.servicemanager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A registry of named services. A service is published by the name of its class and made, once,
 * the first time someone asks for it; everyone then gets that same object. This copy serves the
 * app's own process.
 */
public class ServiceManager {

    private static final Map<String, String> sClassNames = new HashMap<>();
    private static final Map<String, Object> sInstances = new HashMap<>();
    private static Context sContext;

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Publishes className under name; an earlier service of that name is replaced. */
    public static synchronized void publishService(String name, String className) {
        sClassNames.put(name, className);
        sInstances.remove(name);
    }

    /** The service published under name, or null when there is none or it cannot be made. */
    public static synchronized Object getService(String name) {
        Object service = sInstances.get(name);
        if (service != null) {
            return service;
        }
        String className = sClassNames.get(name);
        if (className == null) {
            return null;
        }
        try {
            ClassLoader loader = sContext != null ? sContext.getClassLoader() : ServiceManager.class.getClassLoader();
            service = Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
        sInstances.put(name, service);
        return service;
    }
}

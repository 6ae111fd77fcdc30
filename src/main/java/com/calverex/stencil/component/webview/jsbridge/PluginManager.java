/*
 * Holds static maps from name to class and from name to constructor arguments, plus a table of
 * method aliases. createPlugin reflects over the registered class to build an instance for one web
 * view.
 */
package com.calverex.stencil.component.webview.jsbridge;

import android.content.Context;

import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JavaScript objects registered by name for every web view. A plugin registered with parameters is made with
 * the public constructor that takes them; an ApiPlugin is then initialised with the web view that uses it.
 */
public final class PluginManager {
    private static final Map<String, Class<?>> CLASSES = new ConcurrentHashMap<>();
    private static final Map<String, Object[]> PARAMS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> ALIASES = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    /**
     * Passes no extra arguments, so params becomes an empty array and only a public constructor
     * with no parameters can match.
     */
    public static void registerPlugin(String name, Class<?> clazz) {
        registerPluginwithParam(name, clazz);
    }

    public static void registerPluginwithParam(String name, Class<?> clazz, Object... params) {
        CLASSES.put(name, clazz);
        // An explicit null array is stored as empty; registering a name again replaces its class
        // and its arguments.
        PARAMS.put(name, params == null ? new Object[0] : params);
    }

    public static void unregisterPlugin(String name) {
        CLASSES.remove(name);
        PARAMS.remove(name);
    }

    /** Calls of alias.method made to another object and method: {"name": object, "method": method}. */
    public static void registerAlias(String alias, String method, String name, String realMethod) {
        Map<String, String> target = new ConcurrentHashMap<>();
        target.put("name", name);
        target.put("method", realMethod);
        // Example: registerAlias("A", "m", "B", "n") stores {"name": "B", "method": "n"} under
        // "A::m", which getOriginalPlugin("A", "m") returns; an unknown pair gives null.
        ALIASES.put(alias + "::" + method, target);
    }

    public static Map getOriginalPlugin(String name, String method) {
        return ALIASES.get(name + "::" + method);
    }

    static Object createPlugin(String name, Context context, ThingWebView webView) {
        Class<?> clazz = name == null ? null : CLASSES.get(name);
        if (clazz == null) {
            return null;
        }
        Object[] params = PARAMS.get(name);
        try {
            Object plugin = null;
            // Takes the first public constructor whose parameter count and types fit.
            // getConstructors returns them in no set order, so when two fit, which one is chosen
            // is not fixed.
            for (Constructor<?> constructor : clazz.getConstructors()) {
                if (constructor.getParameterTypes().length == params.length && accepts(constructor.getParameterTypes(), params)) {
                    plugin = constructor.newInstance(params);
                    break;
                }
            }
            if (plugin == null) {
                // Without a fitting constructor a public no-argument one is required; if there is
                // none, the failure becomes an IllegalStateException.
                plugin = clazz.getConstructor().newInstance();
            }
            if (plugin instanceof ApiPlugin) {
                ((ApiPlugin) plugin).initialize(context, webView);
            }
            return plugin;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("plugin " + name + " can't be made", e);
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] params) {
        for (int i = 0; i < types.length; i++) {
            // A primitive parameter is checked against its wrapper, so an Integer argument fits an
            // int parameter. Null fits any reference parameter but no primitive one.
            Class<?> type = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (params[i] != null && !type.isInstance(params[i])) return false;
            if (params[i] == null && types[i].isPrimitive()) return false;
        }
        return true;
    }

    /**
     * Maps these five primitives to their wrappers; any other type comes back unchanged.
     */
    private static Class<?> box(Class<?> primitive) {
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        return primitive;
    }
}

/*
 * Keeps one implementation per interface class in a concurrent map; registering again replaces the
 * earlier one, and service returns null for an interface never registered.
 */
package com.calverex.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK's plugins, one implementation per plugin interface. */
public final class PluginManager {
    private static final Map<Class<?>, Object> PLUGINS = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static <T> void registerPlugin(Class<T> api, T impl) {
        PLUGINS.put(api, impl);
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> api) {
        // The cast is unchecked, but registerPlugin's signature ties each value to its key's type.
        return (T) PLUGINS.get(api);
    }
}

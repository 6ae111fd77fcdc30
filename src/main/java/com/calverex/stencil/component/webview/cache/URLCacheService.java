/*
 * Static registry that connects the cache layer to its pluggable parts: one URL cache policy, one
 * security handler and a list of process event handlers. Registering a policy or a security
 * handler replaces the previous one. Event handlers accumulate, duplicates included, and
 * getEventCallbacks returns the live list.
 */
package com.calverex.stencil.component.webview.cache;

import java.util.ArrayList;

public class URLCacheService {
    private static ArrayList<URLCacheProcessEventHandler> mEventCallbacks = new ArrayList<URLCacheProcessEventHandler>();
    private static URLCacheInterface mURLCache;
    private static URLSecurityHandler mSecurityHandler;

    public static ArrayList<URLCacheProcessEventHandler> getEventCallbacks() {
        return mEventCallbacks;
    }

    public static URLCacheInterface getURLCache() {
        return mURLCache;
    }

    public static URLSecurityHandler getURLCacheSecurityHandler() {
        return mSecurityHandler;
    }

    public static void registerCacheProcesssEventHandler(URLCacheProcessEventHandler handler) {
        mEventCallbacks.add(handler);
    }

    public static void registerURLCacheRuleHandler(URLCacheInterface cache) {
        mURLCache = cache;
    }

    public static void registerURLCacheSecurityHandler(URLSecurityHandler handler) {
        mSecurityHandler = handler;
    }
}

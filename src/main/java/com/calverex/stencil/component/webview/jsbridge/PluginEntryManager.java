/*
 * Caches the JavaScript objects of one web view by name, falling back to PluginManager and keeping
 * what it makes. It forwards lifecycle calls to the cached ApiPlugin entries in insertion order.
 * Once onDestroy clears the cache, the next getEntry makes fresh instances of the globally
 * registered plugins.
 */
package com.calverex.stencil.component.webview.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.calverex.stencil.component.webview.webview.ThingWebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JavaScript objects of one web view: those added to it, then those registered globally with
 * PluginManager (made for this web view on first use).
 */
public class PluginEntryManager {
    private final Context context;
    private final ThingWebView webView;
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public PluginEntryManager(Context context, ThingWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Null names or objects are ignored. An existing name is replaced, so an object added here
     * wins over the global plugin of that name.
     */
    public void addEntry(String name, Object obj) {
        if (name != null && obj != null) {
            entries.put(name, obj);
        }
    }

    public synchronized Object getEntry(String name) {
        Object entry = entries.get(name);
        // A name PluginManager does not know is not cached, so it is looked up again on every
        // call; creation failures come out as IllegalStateException.
        if (entry == null) {
            entry = PluginManager.createPlugin(name, context, webView);
            if (entry != null) {
                entries.put(name, entry);
            }
        }
        return entry;
    }

    public void onPause() {
        for (Object entry : entries.values()) {
            if (entry instanceof ApiPlugin) ((ApiPlugin) entry).onPause();
        }
    }

    public void onResume() {
        for (Object entry : entries.values()) {
            if (entry instanceof ApiPlugin) ((ApiPlugin) entry).onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (Object entry : entries.values()) {
            if (entry instanceof ApiPlugin) ((ApiPlugin) entry).onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (Object entry : entries.values()) {
            if (entry instanceof ApiPlugin) ((ApiPlugin) entry).onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Entries that are not ApiPlugin get no lifecycle calls, but they are dropped here too.
     */
    public void onDestroy() {
        for (Object entry : entries.values()) {
            if (entry instanceof ApiPlugin) ((ApiPlugin) entry).onDestroy();
        }
        entries.clear();
    }
}

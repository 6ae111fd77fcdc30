package com.calverex.stencil.component.webview.util;

import android.webkit.ValueCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Callbacks waiting for the value a script logs back to the web view's console. */
public final class NativeCallbackUtil {
    private static final Map<String, ValueCallback<String>> CALLBACKS = new ConcurrentHashMap<>();

    private NativeCallbackUtil() {
    }

    public static void putNativeCallbak(String id, ValueCallback<String> callback) {
        if (callback != null) CALLBACKS.put(id, callback);
    }

    public static ValueCallback<String> getNativeCallback(String id) {
        return CALLBACKS.remove(id);
    }
}

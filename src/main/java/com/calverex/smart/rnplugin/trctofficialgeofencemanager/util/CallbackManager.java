package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import com.facebook.react.bridge.Callback;

import java.util.HashMap;
import java.util.Map;

/** The bundle's callbacks waiting for a page's answer, one a key. */
public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final Map<String, Callback> successCallbacks = new HashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveSuccessCallback(String key, Callback callback) {
        successCallbacks.put(key, callback);
    }

    /** The callback kept under the key, taken away (a callback is invoked once). */
    public synchronized Callback obtainSuccessCallback(String key) {
        return successCallbacks.remove(key);
    }
}

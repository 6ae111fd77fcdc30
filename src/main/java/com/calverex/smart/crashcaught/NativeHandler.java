package com.calverex.smart.crashcaught;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Native crashes and ANRs are caught by the crash library's native part ("thingcrash"), loaded at
 * init; where it cannot be loaded (the JVM here has none), init answers false and nothing is caught,
 * while the callbacks are still kept.
 */
final class NativeHandler {
    static final NativeHandler instance = new NativeHandler();
    private final List<ICrashCallback> nativeCallbacks = new CopyOnWriteArrayList<>();
    private final List<ICrashCallback> anrCallbacks = new CopyOnWriteArrayList<>();

    private NativeHandler() {
    }

    boolean init(Application application, String appId, String appVersion, String logDir,
                 boolean catchNative, boolean catchAnr, boolean debug) {
        try {
            System.loadLibrary("thingcrash");
        } catch (Throwable t) {
            L.e("NativeHandler", "native part not loaded: " + t);
            return false;
        }
        return true;
    }

    void registerAnrCallback(ICrashCallback callback) {
        if (!anrCallbacks.contains(callback)) anrCallbacks.add(callback);
    }

    void unRegisterAnrCallback(ICrashCallback callback) {
        anrCallbacks.remove(callback);
    }

    void registerNativeCrashCallback(ICrashCallback callback) {
        if (!nativeCallbacks.contains(callback)) nativeCallbacks.add(callback);
    }

    void unRegisterNativeCrashCallback(ICrashCallback callback) {
        nativeCallbacks.remove(callback);
    }
}

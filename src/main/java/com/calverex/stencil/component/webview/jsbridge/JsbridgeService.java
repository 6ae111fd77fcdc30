/*
 * Keeps two static registries of API checks, one synchronous and one asynchronous, chosen by the
 * overload that matches the argument's type.
 */
package com.calverex.stencil.component.webview.jsbridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The checks every JavaScript call goes through. */
public final class JsbridgeService {
    /**
     * Copy-on-write lists let callers iterate while checks are being registered. Registering the
     * same check twice adds it twice, and the getters return these live lists.
     */
    private static final List<JSAPIAuthCheck> PREPROCESSORS = new CopyOnWriteArrayList<>();
    private static final List<AsyncAuthCheck> ASYNC_PREPROCESSORS = new CopyOnWriteArrayList<>();

    private JsbridgeService() {
    }

    public static void registerJsBridgePreprocessor(JSAPIAuthCheck check) {
        PREPROCESSORS.add(check);
    }

    public static void registerJsBridgePreprocessor(AsyncAuthCheck check) {
        ASYNC_PREPROCESSORS.add(check);
    }

    public static List<JSAPIAuthCheck> getJSBridgePreprocessors() {
        return PREPROCESSORS;
    }

    public static List<AsyncAuthCheck> getJSBridgeayncPreprocessors() {
        return ASYNC_PREPROCESSORS;
    }
}

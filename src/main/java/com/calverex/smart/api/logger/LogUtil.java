/*
 * Forwards the framework's four log levels to L with the same tag and message.
 */
package com.calverex.smart.api.logger;

import com.calverex.smart.android.common.utils.L;

/** The module framework's log for its modules (the framework log L). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        L.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }

    /**
     * Folds the Throwable's stack trace into the message after a newline, while e below passes it
     * to L as its own argument.
     */
    public static void w(String tag, String msg, Throwable t) {
        L.w(tag, msg + "\n" + android.util.Log.getStackTraceString(t));
    }

    public static void e(String tag, String msg, Throwable t) {
        L.e(tag, msg, t);
    }
}

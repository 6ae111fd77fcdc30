/*
 * Static log front: each level goes to the ILogger given to setLogger, or to L while none is set.
 */
package com.calverex.utilscore.logger;

import com.calverex.smart.android.common.utils.L;

public final class ThingLogUtil {
    private static ILogger logger;

    private ThingLogUtil() {
    }

    public static void setLogger(ILogger iLogger) { logger = iLogger; }

    public static void d(String tag, String msg) { if (logger != null) logger.d(tag, msg); else L.d(tag, msg); }
    public static void i(String tag, String msg) { if (logger != null) logger.i(tag, msg); else L.i(tag, msg); }
    public static void w(String tag, String msg) { if (logger != null) logger.w(tag, msg); else L.w(tag, msg); }
    public static void e(String tag, String msg) { if (logger != null) logger.e(tag, msg); else L.e(tag, msg); }
    /**
     * Always goes to L, even with a logger set, because ILogger has no method taking a Throwable.
     */
    public static void e(String tag, String msg, Throwable t) { L.e(tag, msg, t); }
}

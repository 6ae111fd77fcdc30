/*
 * Static front that forwards to the ILog given to setLogger; until one is set, or after null is
 * set, every call is silently dropped.
 */
package com.calverex.smart.ipc.yuv.monitor.utils.log;

/** The YUV monitor's log: the logger the app set. */
public final class L {
    private static volatile ILog logger;

    private L() {
    }

    public static void setLogger(ILog log) {
        logger = log;
    }

    public static void i(String tag, String msg) {
        // Read once into a local so the logger that is checked is the one that is called.
        ILog log = logger;
        if (log != null) log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        ILog log = logger;
        if (log != null) log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        ILog log = logger;
        if (log != null) log.d(tag, msg);
    }
}

/*
 * Forwards tagged messages to L behind one static switch that starts on; setLogSwitcher changes it
 * for every caller in the process.
 */
package com.calverex.smart.utils;

import com.calverex.smart.android.common.utils.L;

/** The web container's log, written through L. */
public final class SmartLog {
    private static boolean logStatus = true;

    private SmartLog() {
    }

    public static boolean getLogStatus() {
        return logStatus;
    }

    public static void setLogSwitcher(boolean status) {
        logStatus = status;
    }

    public static void v(String tag, String msg) { if (logStatus) L.d(tag, msg); }
    public static void d(String tag, String msg) { if (logStatus) L.d(tag, msg); }
    public static void i(String tag, String msg) { if (logStatus) L.i(tag, msg); }
    public static void w(String tag, String msg) { if (logStatus) L.w(tag, msg); }
    /**
     * Errors skip the switch and reach L even when logging is turned off.
     */
    public static void e(String tag, String msg) { L.e(tag, msg); }
}

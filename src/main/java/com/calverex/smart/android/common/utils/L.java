package com.calverex.smart.android.common.utils;

import android.util.Log;

/** The module framework's log: Logcat lines, on while logging is on (the default). */
public final class L {
    private static volatile boolean logOn = true;

    private L() {
    }

    public static void setLogOn(boolean on) {
        logOn = on;
    }

    public static boolean getLogStatus() {
        return logOn;
    }

    public static void v(String tag, String msg) {
        if (logOn) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logOn) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logOn) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logOn) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logOn) Log.e(tag, String.valueOf(msg));
    }

    /** A line for the local log file; here a Logcat line under the local log's tag. */
    public static void logInLocal(String msg) {
        if (logOn) Log.i("ThingLocalLog", String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (logOn) Log.e(tag, String.valueOf(msg), t);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (logOn) Log.d(tag, String.valueOf(msg), t);
    }
}

package com.calverex.smart.crashcaught;

import android.util.Log;

/** The crash capture's own log, off unless the config turns it on. */
final class L {
    private static volatile boolean logOn;

    private L() {
    }

    static void setLogOn(boolean on) {
        logOn = on;
    }

    static void i(String tag, String msg) {
        if (logOn) Log.i(tag, msg);
    }

    static void e(String tag, String msg) {
        if (logOn) Log.e(tag, msg);
    }
}

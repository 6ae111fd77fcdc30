/*
 * Sends debug, error and info messages to L, always under the one fixed TAG, and only while DEBUG
 * is true.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import com.calverex.smart.android.common.utils.L;

/**
 * Log 打印
 *
 */
 public class LogUtil {
    //控制Log输出
    public static final boolean DEBUG = true;
    /**
     * Every method here logs under this tag. DEBUG is a compile-time constant, so setting it to
     * false turns each call into a no-op.
     */
    private static final String TAG = "ThingChartDemo";
    public static void d(String msg) {
        if (DEBUG) {
            L.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            L.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            L.e(TAG, msg);
        }
    }


    public static void e(String tag, String msg) {
        if (DEBUG) {
            L.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            L.i(TAG, msg);
        }
    }
}

package com.calverex.sensor.dataCenter.util;

import com.calverex.smart.android.common.utils.L;

/**
 * Log output is always on while DEBUG is true; every message goes under TAG with a
 * "ThingChartDemo--" prefix.
 */
public class LogUtil {
    public static final boolean DEBUG = true;
    private static final String TAG = "ThingChartDemo";

    public static void d(String msg) {
        if (DEBUG) {
            L.d(TAG, TAG + "--" + msg);
        }
    }

    // the tag argument is ignored; all output goes under TAG
    public static void d(String tag, String msg) {
        if (DEBUG) {
            L.d(TAG, TAG + "--" + msg);
        }
    }

    public static void e(String msg) {
        if (DEBUG) {
            L.e(TAG, TAG + "--" + msg);
        }
    }

    // the tag argument is ignored; all output goes under TAG
    public static void e(String tag, String msg) {
        if (DEBUG) {
            L.e(TAG, TAG + "--" + msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            L.i(TAG, TAG + "--" + msg);
        }
    }
}

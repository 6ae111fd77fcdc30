/*
 * Static logging helpers forward debug, error and info messages to L under the fixed tag
 * "ThingChartDemo", with that tag and "--" put before each message text.
 */
package com.calverex.sensor.charts;

import com.calverex.smart.android.common.utils.L;

public class LogUtil {

    private static final String TAG = "ThingChartDemo";
    public static final boolean DEBUG = true;

    public static void d(String msg) {
        L.d(TAG, TAG + "--" + msg);
    }

    public static void d(String tag, String msg) {
        L.d(TAG, TAG + "--" + msg);
    }

    public static void e(String msg) {
        L.e(TAG, TAG + "--" + msg);
    }

    public static void e(String tag, String msg) {
        L.e(TAG, TAG + "--" + msg);
    }

    public static void i(String msg) {
        L.i(TAG, TAG + "--" + msg);
    }
}

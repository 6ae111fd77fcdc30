/*
 * Logs through L under the fixed tag TAG_RN, prefixing each message with the given sub-tag and
 * clipping long text.
 */
package com.calverex.smart.reactnative.util;

import com.calverex.smart.android.common.utils.L;

public class RNLog {

    public static String TAG_RN = "=RN=";
    public static String TAG_LAUNCH = "launch";
    public static String TAG_LAUNCH_STEP = "launch step";

    /**
     * Example: a 600-character combined string keeps its first 500 characters plus " ... ...".
     * Strings of 500 characters or fewer are kept whole.
     */
    private static String clipLog (String tap, String msg) {
        String output = tap + " " + msg;
        if (output.length() > 500) {
            output = output.substring(0, 500) + " ... ...";
        }
        return output;
    }

    public static void d(String tap, String msg) {
        L.d(TAG_RN, clipLog(tap, msg));
    }

    public static void e(String tap, String msg) {
        L.e(TAG_RN, clipLog(tap, msg));
    }

    public static void i(String tap, String msg) {
        L.i(TAG_RN, clipLog(tap, msg));
    }

    public static void w(String tap, String msg) {
        L.w(TAG_RN, clipLog(tap, msg));
    }
}

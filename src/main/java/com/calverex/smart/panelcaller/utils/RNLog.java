/*
 * Sends every panel-caller log line through L under the fixed tag PanelCaller, with the caller's
 * tag put in front of the message.
 */
package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.android.common.utils.L;

/** The panel caller's log, under one tag; TAG_PRE marks the pre-loading steps. */
public final class RNLog {
    public static final String TAG_PRE = "panel-pre";
    private static final String TAG = "PanelCaller";

    private RNLog() {
    }

    public static void d(String tag, String msg) {
        // For example, d("panel-pre", "start") logs "panel-pre start" under PanelCaller.
        L.d(TAG, tag + " " + msg);
    }

    public static void i(String tag, String msg) {
        L.i(TAG, tag + " " + msg);
    }

    public static void w(String tag, String msg) {
        L.w(TAG, tag + " " + msg);
    }

    public static void e(String tag, String msg) {
        L.e(TAG, tag + " " + msg);
    }
}

/*
 * Writes panel download outcomes to the app log under one tag: successes with their byte count and
 * duration, failures with their message.
 */
package com.calverex.stencil.global.model;

import com.calverex.smart.android.common.utils.L;

/** Notes how panel downloads went. */
final class UIDownloadLogToServer {
    private static final String TAG = "UIDownload";

    private UIDownloadLogToServer() {
    }

    static void downloadSuccess(int millis, long size) {
        L.i(TAG, "download success: " + size + " bytes in " + millis + " ms");
    }

    static void downloadFail(String message) {
        L.w(TAG, "download failed: " + message);
    }
}

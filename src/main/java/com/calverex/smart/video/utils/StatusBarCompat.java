/*
 * Sets the status bar colour of an activity's window.
 */
package com.calverex.smart.video.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Colours an activity's status bar. */
public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The colour is only drawn when the window draws its system bar backgrounds, so the flag
        // is added first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}

/*
 * Colours an activity's status bar: the window is first flagged to draw system bar backgrounds,
 * which setStatusBarColor needs in order to take effect.
 */
package com.calverex.smart.camera.base.utils;

import android.app.Activity;
import android.view.WindowManager;

/** The camera pages' status bar colour. */
public final class StatusBarCompat {
    private StatusBarCompat() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}

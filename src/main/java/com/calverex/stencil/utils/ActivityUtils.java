package com.calverex.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Closes the screen with the platform's closing animation. */
    public static void back(Activity activity) {
        back(activity, 1);
    }

    /** Closes the screen with the given transition kind (0 none, else the platform's closing animation). */
    public static void back(Activity activity, int animType) {
        activity.finish();
        if (animType == 0) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens a screen for a result with the given transition kind (0 none, else the platform's), closing this one when asked. */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, int animType, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        if (animType == 0) {
            activity.overridePendingTransition(0, 0);
        }
        if (finish) {
            activity.finish();
        }
    }
}

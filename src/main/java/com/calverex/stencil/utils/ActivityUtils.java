package com.calverex.stencil.utils;

import android.app.Activity;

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

    /** Sets the transition of a screen that opens or closes now (0 none, else the platform's animation). */
    public static void overridePendingTransition(Activity activity, int animType) {
        if (animType == 0) {
            activity.overridePendingTransition(0, 0);
        }
    }
}

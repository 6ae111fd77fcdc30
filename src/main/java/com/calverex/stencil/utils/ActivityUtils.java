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

    /** Sets the transition of a screen that opens or closes now (0 none, else the platform's animation). */
    public static void overridePendingTransition(Activity activity, int animType) {
        if (animType == 0) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /** Opens intent with the given transition kind; finish closes the caller. */
    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        overridePendingTransition(activity, animType);
        if (finish) {
            activity.finish();
        }
    }

    /** Opens intent for a result (requestCode) with the given transition kind; finish closes the caller. */
    public static void startActivityForResult(Activity activity, android.content.Intent intent, int requestCode,
                                              int animType, boolean finish) {
        activity.startActivityForResult(intent, requestCode);
        overridePendingTransition(activity, animType);
        if (finish) {
            activity.finish();
        }
    }
}

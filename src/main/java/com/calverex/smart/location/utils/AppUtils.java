/*
 * Static helpers that read the package name and the icon of the app that owns the given Context;
 * they keep no state of their own.
 */
package com.calverex.smart.location.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** The app's own package name and icon. */
public final class AppUtils {

    /**
     * The private constructor stops instances, since the class only holds static helpers.
     */
    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static Drawable getApplicationIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}

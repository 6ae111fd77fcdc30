package com.calverex.smart.utils;

import android.content.Context;

import com.calverex.utilscore.config.ThingAppConfig;

/** Facts about an installed application. */
public final class ApplicationUtil {
    private ApplicationUtil() {
    }

    /** The label of the application of that package (as ThingAppConfig reads it). */
    public static String getApplicationName(Context context, String packageName) {
        return ThingAppConfig.getApplicationName(context, packageName);
    }
}

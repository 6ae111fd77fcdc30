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

    /** The app's version name, empty when the package manager does not know it. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

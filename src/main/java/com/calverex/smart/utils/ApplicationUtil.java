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

    /** The running app's version name. */
    public static String getAppVersionName() {
        return getAppVersionName(com.calverex.smart.api.MicroContext.getApplication());
    }

    /** Whether an app of that package is installed. */
    public static boolean isAppInstalled(String packageName) {
        try {
            com.calverex.smart.api.MicroContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The label of the application of that package. */
    public static String getApplicationName(String packageName) {
        return getApplicationName(com.calverex.smart.api.MicroContext.getApplication(), packageName);
    }
}

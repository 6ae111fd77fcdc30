/*
 * Every value is read afresh from the given context on each call, and nothing is cached.
 */
package com.calverex.smart.camera.utils.chaos;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's name, package and version, as the camera SDK reports them. */
public final class SdkAppUtils {
    private SdkAppUtils() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app asks about its own package, but the checked exception must still be caught,
            // and an empty name is returned then.
            return "";
        }
    }
}

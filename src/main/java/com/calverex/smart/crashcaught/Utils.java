package com.calverex.smart.crashcaught;

import android.content.Context;
import android.content.pm.PackageManager;

final class Utils {
    private Utils() {
    }

    /** The app's version name, "unknown" when the package manager has none. */
    static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "unknown" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}

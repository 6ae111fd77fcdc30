package com.calverex.smart.base.utils;

import android.app.Activity;
import android.content.res.Resources;

public final class ThingBarUtils {
    private ThingBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    /** The status bar's height in pixels (0 when the system declares none). */
    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    /** The navigation bar's height in pixels (0 when the system declares none). */
    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

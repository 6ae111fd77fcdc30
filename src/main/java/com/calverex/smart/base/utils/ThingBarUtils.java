package com.calverex.smart.base.utils;

import android.app.Activity;

public final class ThingBarUtils {
    private ThingBarUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setNavBarColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}

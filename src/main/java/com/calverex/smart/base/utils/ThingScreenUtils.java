package com.calverex.smart.base.utils;

import com.calverex.smart.api.MicroContext;

/** The screen's size in pixels, as the app's resources see it. */
public final class ThingScreenUtils {
    private ThingScreenUtils() {
    }

    public static int getScreenWidth() {
        return MicroContext.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MicroContext.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}

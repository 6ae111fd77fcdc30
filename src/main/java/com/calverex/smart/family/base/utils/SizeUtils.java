package com.calverex.smart.family.base.utils;

import android.content.res.Resources;

/** dp and sp to pixels on the device's display. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

/*
 * Converts dp and sp to whole pixels with the context's display metrics, and reads the screen
 * width.
 */
package com.calverex.smart.utils;

import android.content.Context;

/** Converts density-independent and scaled pixels and reads the screen's width. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.625 is 26.25 + 0.5, cast to 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes follow it.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.calverex.smart.utils;

import android.content.Context;

/** Converts density-independent pixels and reads the screen's width. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenDispalyWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

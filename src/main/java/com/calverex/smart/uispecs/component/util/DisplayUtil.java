package com.calverex.smart.uispecs.component.util;

import android.content.Context;

/** Sizes on the screen. */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** dp in pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the screen is in landscape. */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}

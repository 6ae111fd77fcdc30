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
}

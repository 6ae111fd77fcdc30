/*
 * Scales dp by the display density and adds 0.5, so truncating to int rounds: 10 dp at 2.75 gives
 * 28.
 */
package com.calverex.reactnativesweeper.util;

import android.content.Context;

/** Density-independent pixels to pixels. */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}

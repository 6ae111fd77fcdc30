package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

import android.content.Context;

/** Density conversion for the LED view's sizes. */
final class Utils {
    private Utils() {
    }

    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

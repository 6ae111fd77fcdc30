package com.calverex.smart;

import android.content.Context;

/** Sizes of the theme in the screen's pixels. */
public class ThingThemeUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}

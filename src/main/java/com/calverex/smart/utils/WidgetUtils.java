/*
 * Reads the screen's width and height in pixels from the display metrics of the context's
 * resources, fresh on each call.
 */
package com.calverex.smart.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class WidgetUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}

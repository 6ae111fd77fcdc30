package com.calverex.smart.uispecs.component.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Sizes of the UI kit. */
public final class Utils {
    private Utils() {
    }

    /** dp in pixels on the context's screen, rounded. */
    public static int convertDpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The width in pixels of the screen. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height in pixels of the screen's display area. */
    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height in pixels of the screen. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}

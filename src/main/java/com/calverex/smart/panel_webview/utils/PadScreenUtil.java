package com.calverex.smart.panel_webview.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The area a panel takes on a tablet: the screen's height less the status bars, at a phone's proportions. */
public final class PadScreenUtil {
    private PadScreenUtil() {
    }

    public static int[] getSafeAreaSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        int height = dm.heightPixels - 2 * statusBar;
        int width = Math.min(dm.widthPixels, height * 9 / 16);
        return new int[]{width, height};
    }
}

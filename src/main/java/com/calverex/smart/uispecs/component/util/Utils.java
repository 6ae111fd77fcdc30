package com.calverex.smart.uispecs.component.util;

import android.content.Context;

/** Screen measures for the UI-spec components. */
public class Utils {
    /** The height in pixels of the screen's display area. */
    public static int getScreenDispalyHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

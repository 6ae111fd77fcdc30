package com.calverex.basic.split;

import android.content.Context;

/** Tells whether a screen is laid out as a tablet's. */
public final class LargeScreen {
    private LargeScreen() {
    }

    /** True on a screen whose smallest side is at least 600dp. */
    public static boolean showAsNormalPad(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

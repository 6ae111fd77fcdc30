package com.calverex.smart.theme.core.color;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;

/** The theme's colours: a colour resource of the app, and whether a colour reads as dark. */
final class ThemeColors {
    private ThemeColors() {}

    static int resource(int resId) {
        return ContextCompat.getColor(MicroContext.getApplication(), resId);
    }

    static boolean isDark(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance < 0.5;
    }
}

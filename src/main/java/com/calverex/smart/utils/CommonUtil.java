package com.calverex.smart.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** System bar colours of a screen. */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static void initSystemBarColor(Activity activity, int color) {
        initSystemBarColor(activity, color, true, isLight(color));
    }

    /** Colours the status bar; lightStatusBar asks for dark icons over a light colour. */
    public static void initSystemBarColor(Activity activity, int color, boolean translucent, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
    }

    /** A time field as two digits, e.g. 7 as "07". */
    public static String formatTimer(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

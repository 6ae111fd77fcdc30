package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp to pixels on the system's display metrics, for the camera views. */
public class DensityUtil {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The whole screen of the context ({width, height} in pixels). */
    public static int[] getAreaSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The detection area's scale across: a 1920-wide reference over the landscape screen's width in pixels
     * (the area editors keep a region in percent: percent * 19.2 / scale is the pixel on the screen).
     */
    public static float getScaleX() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return 1920f / Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** The detection area's scale down: a 1080-high reference over the landscape screen's height in pixels. */
    public static float getScaleY() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return 1080f / Math.min(dm.widthPixels, dm.heightPixels);
    }

    /** The context's screen width in pixels. */
    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The context's screen height in pixels. */
    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

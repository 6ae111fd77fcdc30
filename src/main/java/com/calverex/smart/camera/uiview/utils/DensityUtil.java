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
}

package com.calverex.smart.camera.uiview.utils;

import android.content.res.Resources;

/** dp to pixels on the system's display metrics, for the camera views. */
public class DensityUtil {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

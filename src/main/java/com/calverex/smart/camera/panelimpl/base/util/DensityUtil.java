package com.calverex.smart.camera.panelimpl.base.util;

import android.content.Context;
import android.content.res.Resources;

/** dp and sp to pixels, on the system's display metrics (no context needed for dp). */
public class DensityUtil {
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}

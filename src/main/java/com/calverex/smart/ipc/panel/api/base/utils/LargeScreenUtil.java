package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

/** Whether the camera pages lay out as on a tablet, and the area they take there. */
public class LargeScreenUtil {

    /** True on a tablet's screen (no context: the application's). */
    public static boolean showAsPad(Context context) {
        return LargeScreen.showAsNormalPad(context != null ? context : MicroContext.getApplication());
    }

    /** The area a camera page takes on a tablet ({width, height}); the whole screen on a phone. */
    public static int[] getPadSafeArea(Context context) {
        int[] size = LargeScreen.getSafeAreaSize(context);
        if (size != null) return size;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

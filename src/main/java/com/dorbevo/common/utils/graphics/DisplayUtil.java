package com.dorbevo.common.utils.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/** Screen sizes and unit conversions. */
public class DisplayUtil {
    /** The screen width in pixels, as the system reports it. */
    public static final int SCREEN_WIDTH_PX = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** dp to whole pixels on the context's screen. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The context's screen metrics. */
    public static DisplayMetrics c(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Enables or disables the view and everything inside it. */
    public static void setViewGroupEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewGroupEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}

package com.calverex.smart.camera.uiview.utils;

import android.content.Context;
import android.util.TypedValue;

/** Values of the context's theme. */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The theme's value of attr (resourceId 0 when the theme does not set it). */
    public static TypedValue getTypedValueByAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}

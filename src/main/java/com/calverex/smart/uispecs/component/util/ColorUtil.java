package com.calverex.smart.uispecs.component.util;

import android.graphics.Color;

/** Colours of the UI-spec components. */
public class ColorUtil {
    /** color with its alpha set to alpha (0 transparent .. 1 opaque). */
    public static int getColor(int color, float alpha) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }
}

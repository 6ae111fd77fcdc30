package com.calverex.smart.uispecs.component.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A copy of the drawable tinted with the colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}

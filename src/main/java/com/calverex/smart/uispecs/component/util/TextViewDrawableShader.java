/*
 * Wraps and tints up to four drawables in start, top, end and bottom order. It then sets them as
 * the text view's relative compound drawables, replacing any it had.
 */
package com.calverex.smart.uispecs.component.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

/** Puts compound drawables (start, top, end, bottom) on a text view, each tinted with the given colours. */
public final class TextViewDrawableShader {
    private TextViewDrawableShader() {
    }

    public static void setDrawable(TextView textView, Drawable[] drawables, ColorStateList tint) {
        if (textView == null || drawables == null) return;
        // Slots past index 3 are ignored, and null or absent slots leave that side empty.
        Drawable[] tinted = new Drawable[4];
        for (int i = 0; i < 4 && i < drawables.length; i++) {
            Drawable drawable = drawables[i];
            if (drawable == null) continue;
            // mutate stops the tint from spreading to other users of the same drawable state.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(drawable, tint);
            // The relative setter used below draws with each drawable's own bounds, so they are
            // set to the intrinsic size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tinted[i] = drawable;
        }
        textView.setCompoundDrawablesRelative(tinted[0], tinted[1], tinted[2], tinted[3]);
    }
}

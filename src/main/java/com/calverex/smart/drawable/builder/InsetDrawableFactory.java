/*
 * Wraps a drawable in an InsetDrawable with float insets, which are fractions of the bounds; for
 * example, 0.1f insets each side by a tenth of the width or height.
 */
package com.calverex.smart.drawable.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public abstract class InsetDrawableFactory {

    public static InsetDrawable createInsetDrawable(Drawable drawable, float inLeft, float inTop, float inRight, float inBottom) {
        return new InsetDrawable(drawable, inLeft, inTop, inRight, inBottom);
    }
}

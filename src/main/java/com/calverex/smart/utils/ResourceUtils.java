/*
 * Resolves a colour resource id to a colour int through ContextCompat, for the given context.
 */
package com.calverex.smart.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resource look-ups. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

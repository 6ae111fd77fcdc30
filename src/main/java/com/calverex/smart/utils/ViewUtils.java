/*
 * Sets a view's visibility and swaps a text view's right-hand drawable, acting at once on the
 * given view.
 */
package com.calverex.smart.utils;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Small view helpers: visibility and a text view's right-hand drawable. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void setViewVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setTextViewDrawableRight(TextView textView, int drawableRes) {
        // The call replaces all four compound drawables, so any left, top or bottom drawable is
        // cleared too; the new one is sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(textView.getContext(), drawableRes), null);
    }

    public static void setTextViewDrawableGone(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}

package com.calverex.smart.family.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.calverex.smart.theme.ThingTheme;

/** Drawables of the family screens in the theme's colours. */
public final class ThemeAdaptUtils {
    private ThemeAdaptUtils() {
    }

    /** The join button: the theme's main colour, faded while disabled. */
    public static Drawable createJoinButtonSelector(Context context) {
        float radius = 24 * context.getResources().getDisplayMetrics().density;
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_enabled}, rounded(ThingTheme.INSTANCE.getM1() & 0x00FFFFFF | 0x4D000000, radius));
        selector.addState(new int[]{}, rounded(ThingTheme.INSTANCE.getM1(), radius));
        return selector;
    }

    /** The "add to the room" icon: a dot in the theme's main colour. */
    public static Drawable createEditableAddIcon(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ThingTheme.INSTANCE.getM1());
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        drawable.setSize(size, size);
        return drawable;
    }

    /** A tick box: a ring, filled with the theme's main colour when ticked. */
    public static void adaptCheckBox(ImageView view, boolean checked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int size = (int) (22 * view.getResources().getDisplayMetrics().density);
        drawable.setSize(size, size);
        drawable.setStroke(size / 10, ThingTheme.INSTANCE.getM1());
        if (checked) {
            drawable.setColor(ThingTheme.INSTANCE.getM1());
        }
        view.setImageDrawable(drawable);
        view.setSelected(checked);
    }

    private static Drawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}

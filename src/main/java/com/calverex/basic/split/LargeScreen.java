package com.calverex.basic.split;

import android.content.Context;

/** Tells whether a screen is laid out as a tablet's. */
public final class LargeScreen {
    private LargeScreen() {
    }

    /** True on a screen whose smallest side is at least 600dp. */
    public static boolean showAsNormalPad(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** True on a tablet's screen, or when the activity shares the screen with another (split screen). */
    public static boolean isSplitOrPad(Context context) {
        return showAsNormalPad(context)
                || (context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode());
    }

    /**
     * The area a panel window takes on a tablet: the screen's height less the status bars, at a
     * phone's proportions ({width, height}); null on a phone's screen.
     */
    public static int[] getSafeAreaSize(Context context) {
        if (!showAsNormalPad(context)) {
            return null;
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        int height = dm.heightPixels - 2 * statusBar;
        int width = Math.min(dm.widthPixels, height * 9 / 16);
        return new int[]{width, height};
    }

    /** True on a tablet's screen. */
    public static boolean isPad() {
        return com.calverex.basic.pad.ThingPadUtil.isPad();
    }

    /** True when the activity shares the screen with another. */
    public static boolean isSplitMode(Context context) {
        return context instanceof android.app.Activity && ((android.app.Activity) context).isInMultiWindowMode();
    }

    /** The window's largest size, {width, height} in pixels. */
    public static int[] getMaxWindowSizeInt(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The screen's mode (phone, pad, split, foldable large screen) changed for this activity: its
     * content is laid out anew for the new width.
     */
    public static void modeChanged(android.app.Activity activity) {
        android.view.View content = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (content != null) {
            content.requestLayout();
        }
    }
}

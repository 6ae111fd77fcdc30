package com.calverex.basic.pad;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

/** Tablet checks of the large-screen support. */
public final class ThingPadUtil {

    private ThingPadUtil() {
    }

    /** True when the app runs laid out as on a tablet. */
    public static boolean isPad() {
        return MicroContext.getApplication() != null && LargeScreen.showAsNormalPad(MicroContext.getApplication());
    }

    /** True on a tablet's hardware: the device's screen (not the app's window) is at least 600dp on its smallest side. */
    public static boolean isPadDevice() {
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / dm.density >= 600;
    }

    /** The device's kind by its screen: 4 a tablet, 5 a phone. */
    public static int getDeviceType() {
        return isPadDevice() ? 4 : 5;
    }

    /** True when laid out as on a tablet and the screen is in landscape. */
    public static boolean isPadLandScapeMode() {
        return isPad() && MicroContext.getApplication().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The size of a popup on a tablet (the panel's safe area), {width, height}; the screen's size on a phone. */
    public static int[] getPadPopupSizeSpec(android.content.Context context) {
        int[] safe = LargeScreen.getSafeAreaSize(context);
        return safe != null ? safe : LargeScreen.getMaxWindowSizeInt(context);
    }

    /** The safe area of the screen, {width, height}: the popup size of the large-screen support. */
    public static int[] getSafeAreaSize(android.content.Context context) {
        return getPadPopupSizeSpec(context);
    }

    /** The widest a dialog may be: a popup's width. */
    public static int getMaxWidthForDialogOnPad(android.content.Context context) {
        return getPadPopupSizeSpec(context)[0];
    }

    /** Kept once a folding device was seen unfolded. */
    public static final String IS_FOLDABLE_DEVICE = "is_foldable_device";

    /** The display's size, {width, height} in pixels. */
    public static float[] getDisplayScreenSize(android.content.Context context) {
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }

    /** The app window's size, {width, height} in pixels. */
    public static float[] getWindowScreenSize(android.content.Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new float[]{dm.widthPixels, dm.heightPixels};
    }
}

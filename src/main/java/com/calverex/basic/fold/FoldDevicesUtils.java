package com.calverex.basic.fold;

import android.app.Application;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

/** Foldable phones: a device with a hinge angle sensor folds. */
public final class FoldDevicesUtils {
    private FoldDevicesUtils() {
    }

    public static boolean isFoldDevice() {
        Application app = MicroContext.getApplication();
        return app != null && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    private static boolean foldDevice;

    /** Reads once whether this device folds. */
    public static void init(android.content.Context context) {
        foldDevice = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** True on a folding device whose window is now as large as a pad's (unfolded). */
    public static boolean isFoldLargeSrceenDevice(android.content.Context context) {
        return (foldDevice || isFoldDevice())
                && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}

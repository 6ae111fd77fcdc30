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
}

package com.calverex.smart.device.sharedevice.sdk.utils;

import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

/** Whether Google Play services are on the phone (Google Home's Matter setup needs them). */
public final class GMSHelper {
    private GMSHelper() {
    }

    public static boolean isGMSAvailable() {
        try {
            MicroContext.getApplication().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

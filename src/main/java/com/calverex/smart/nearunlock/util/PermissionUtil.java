package com.calverex.smart.nearunlock.util;

import android.content.pm.PackageManager;

import com.calverex.smart.nearunlock.R;
import com.calverex.smart.sdk.ThingSdk;

/** The build's geofence switches and what the phone offers for them. */
public class PermissionUtil {
    private static final String MAPS_PACKAGE = "com.google.android.apps.maps";

    /** Whether this build is the package whose geofences use its own map service. */
    public static boolean isHwPkg() {
        return ThingSdk.getApplication().getResources().getBoolean(R.bool.is_huawei_pkg);
    }

    /** Whether this build offers geofences at all. */
    public static boolean checkGeofenceSupportNgSwitch() {
        return ThingSdk.getApplication().getResources().getBoolean(R.bool.is_geofence_support);
    }

    public static boolean isGoogleMapsInstalled() {
        try {
            ThingSdk.getApplication().getPackageManager().getPackageInfo(MAPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

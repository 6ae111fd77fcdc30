package com.calverex.smart.nearunlock.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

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

    /** Whether the app may use the location in the background (the geofences need it); without a context the app's. */
    public static boolean checkBackgroundLocationPermission(Context context) {
        Context c = context != null ? context : ThingSdk.getApplication();
        return ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * Reports whether location can be used. The GPS provider must be enabled and location permissions
 * granted, and from Android 10 (API 29) background location is also required.
 */
package com.calverex.smart.rnplugin.trcthealthwatchmanager;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    /**  判断定位是否已经授权并且开启了GPS  */
    public static boolean checkGeoLocationPermission(Context context){

        int sdk_version = Build.VERSION.SDK_INT;

        boolean isGPSOpen = ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isPermission = false;

        // A result of 0 is PackageManager.PERMISSION_GRANTED, and both fine and coarse location
        // must be granted.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            isPermission = true;
        }

        if (sdk_version < Build.VERSION_CODES.Q) {
            return  isGPSOpen && isPermission;
        }else{
            // From API 29, background location is a separate permission.
            return  isGPSOpen && isPermission && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == 0;
        }
    }
}

package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import android.app.Activity;

/** Whether the map may be opened to pick a fence: the fences need the location in the background. */
public class PermissionUtil {

    public static boolean checkGeoLocationPermission(Activity activity) {
        return com.calverex.smart.nearunlock.util.PermissionUtil.checkBackgroundLocationPermission(activity);
    }
}

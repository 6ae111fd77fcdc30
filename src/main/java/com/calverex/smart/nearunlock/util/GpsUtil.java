/*
 * Tells whether the phone can locate itself: it asks the system location service and answers true
 * when satellite or network positioning, either one, is switched on.
 */
package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtil {
    /** Whether the location service is on (satellite or network positioning). */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service gives false instead of a null call below.
        if (manager == null) return false;
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

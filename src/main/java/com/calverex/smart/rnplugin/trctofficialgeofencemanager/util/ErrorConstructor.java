package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import com.facebook.react.bridge.WritableMap;

/** The geofence module's error maps: the lock module's, and the app's lack of geofences. */
public class ErrorConstructor extends com.calverex.smart.rnplugin.trctpublicblelockmanager.util.ErrorConstructor {

    public static WritableMap obtainUnsupportedGeofence() {
        return obtain(1001, "APP_UNSUPPORT");
    }
}

/*
 * Builds the lock module's error maps. Each is a WritableMap with an int "code" and a string
 * "msg", made by the shared obtain method.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/** The error maps the lock module hands the bundle, in the near-unlock service's codes. */
public class ErrorConstructor {

    public static WritableMap obtainGeofenceReachLimit() {
        return obtain(1004, "GEOFENCE_REACH_LIMIT");
    }

    public static WritableMap obtainInvalidParam() {
        return obtain(1005, "INVALID_PARAM");
    }

    public static WritableMap obtainUnknownError() {
        return obtain(1000, "UNKNOWN_ERROR");
    }

    /**
     * Protected so subclasses can add their own codes. A new map is made on every call; for
     * example, obtainInvalidParam() gives {code: 1005, msg: "INVALID_PARAM"}.
     */
    protected static WritableMap obtain(int code, String msg) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putInt("code", code);
        errorMap.putString("msg", msg);
        return errorMap;
    }
}

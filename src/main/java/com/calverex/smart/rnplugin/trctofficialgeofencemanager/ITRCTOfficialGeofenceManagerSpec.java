/*
 * Lists the geofence calls the bundle makes; each answers through a success and an error callback,
 * except isSupportGeofence.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTOfficialGeofenceManager (the module's interface). */
public interface ITRCTOfficialGeofenceManagerSpec {

    void isGeofenceReachLimit(Callback success, Callback error);

    /**
     * Takes a success callback alone, so it can report a result but never an error.
     */
    void isSupportGeofence(Callback success);

    void openGeofenceMap(ReadableMap geoFenceInfo, Callback success, Callback error);

    void registerGeofence(ReadableMap params, Callback success, Callback error);

    void unregisterGeofence(ReadableMap params, Callback success, Callback error);

    void updateGeofence(ReadableMap params, Callback success, Callback error);
}

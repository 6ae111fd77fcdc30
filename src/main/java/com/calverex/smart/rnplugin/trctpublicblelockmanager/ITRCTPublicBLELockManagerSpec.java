/*
 * Declares the calls the panel bundle makes on TRCTPublicBLELockManager. Every one except getName
 * is void and answers through a success and a failure callback.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTPublicBLELockManager (the module's interface). */
public interface ITRCTPublicBLELockManagerSpec {

    void addGeofenceForBLELock(ReadableMap readableMap, Callback success, Callback failure);

    void changeGeofenceStatus(ReadableMap readableMap, Callback success, Callback failure);

    void checkBLELockSupported(Callback success, Callback failure);

    void checkSystemServices(Callback success, Callback failure);

    /**
     * This matches NativeModule.getName, which React Native uses as the module's name on the
     * JavaScript side.
     */
    String getName();

    void isReachedGeofenceRegistrationsLimit(Callback success, Callback failure);

    void openMapView(ReadableMap readableMap, Callback success, Callback failure);

    void openSystemSetting(Callback success, Callback failure);

    void updateGeofenceForBLELock(ReadableMap readableMap, Callback success, Callback failure);
}

package com.calverex.smart.nearunlockapi.callback;

/** Told of a lock's geofence events. */
public interface GeoFenceEventCallBack {
    void onCall(String eventName, boolean isIn);
}

package com.calverex.smart.nearunlockapi.callback;

/** Told of a lock's geofence events. */
public interface GeoFenceEventCallBack {
}

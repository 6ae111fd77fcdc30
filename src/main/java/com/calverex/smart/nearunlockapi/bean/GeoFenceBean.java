package com.calverex.smart.nearunlockapi.bean;

/** A lock's geofence as a panel registers it. */
public class GeoFenceBean {
}

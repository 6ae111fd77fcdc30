package com.calverex.smart.nearunlockapi.bean;

/** A geofence of the user's as the cloud lists it. */
public class LocationInfoBean {
}

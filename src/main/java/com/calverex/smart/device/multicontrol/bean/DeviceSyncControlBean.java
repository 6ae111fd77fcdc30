package com.calverex.smart.device.multicontrol.bean;

/** A device's multi-control groups (list API 2.0); no caller reads its fields. */
public class DeviceSyncControlBean {
}

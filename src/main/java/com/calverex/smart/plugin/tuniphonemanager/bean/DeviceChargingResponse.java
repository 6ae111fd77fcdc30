package com.calverex.smart.plugin.tuniphonemanager.bean;

/** Whether the phone is charging. */
public class DeviceChargingResponse {
    public boolean isCharging;
}

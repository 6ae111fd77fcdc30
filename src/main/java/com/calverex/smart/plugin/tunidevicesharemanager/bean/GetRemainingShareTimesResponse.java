package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** How many more times the device or group can be shared. */
public class GetRemainingShareTimesResponse {
    public int times;
}

/*
 * Public-field record of a hub's identity, network, storage and time settings, plus an array of
 * CameraInfo entries.
 */
package com.dorbevo.sdk.device.bean.hub;

import com.dorbevo.sdk.device.bean.FormatInfo;

public class HubInfo {
    public String uuid;
    public String softVer;
    public String hardVer;
    public String mac;
    public int ip;
    public boolean led;
    public FormatInfo fmtInfo;
    public TimeZoneInfo timeInfo;
    public CameraInfo[] cameras;
}

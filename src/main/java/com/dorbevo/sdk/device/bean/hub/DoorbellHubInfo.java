/*
 * Public-field record of a doorbell hub's identity, network, storage format, time zone, ringtone,
 * volume and recording settings, plus reserved integer slots.
 */
package com.dorbevo.sdk.device.bean.hub;

import com.dorbevo.sdk.device.bean.FormatInfo;

public class DoorbellHubInfo {
    public String uuid;
    public String softVer;
    public String hardVer;
    public String mac;
    public int ip;
    public boolean led;
    public FormatInfo fmtInfo;
    public TimeZoneInfo timeInfo;
    public int ringtoneIndex;
    public int volume;
    public boolean loopRecord;
    public int[] reserveds;
}

/*
 * Holds a time mode, a float time zone and an integer offset.
 */
package com.dorbevo.sdk.device.bean.hub;

public class TimeZoneInfo {
    public int mode;
    public float timeZone;
    public int timeOffset;
}

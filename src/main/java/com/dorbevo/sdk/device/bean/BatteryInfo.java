/*
 * Plain mutable holder that pairs a battery value with a status code.
 */
package com.dorbevo.sdk.device.bean;

public class BatteryInfo {
    public int battery;
    public int status;
}

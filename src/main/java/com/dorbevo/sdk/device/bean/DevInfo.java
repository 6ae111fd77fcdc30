/*
 * Plain holder of a device's uuid, model string and battery value.
 */
package com.dorbevo.sdk.device.bean;

public class DevInfo {
    public String uuid;
    public String model;
    public int battery;
}

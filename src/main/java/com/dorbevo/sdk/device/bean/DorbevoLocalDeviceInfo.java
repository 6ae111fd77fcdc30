/*
 * Plain holder of a device id, ip, port and an int encrypt value.
 */
package com.dorbevo.sdk.device.bean;

public class DorbevoLocalDeviceInfo {
    public String deviceID;
    public int port;
    public String ip;
    public int encrypt;
}

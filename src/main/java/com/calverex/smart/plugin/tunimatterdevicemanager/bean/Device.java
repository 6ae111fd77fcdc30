/*
 * Holds a single device id as a string and nothing else.
 */
package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

public class Device {
    public String deviceId;
}

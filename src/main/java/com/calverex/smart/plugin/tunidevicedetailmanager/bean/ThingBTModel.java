package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A classic Bluetooth device connected to the phone. */
public class ThingBTModel {
    public String mac;
    public String name;
    public String type;
}

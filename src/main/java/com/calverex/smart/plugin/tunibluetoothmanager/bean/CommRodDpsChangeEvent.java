package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The data points a generic device reported. */
public class CommRodDpsChangeEvent {
    public String uuid;
    public java.util.Map<String, Object> dps;
}

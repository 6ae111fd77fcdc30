package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The beacon device whose fence events the page wants. */
public class BeaconFenceParams {
    public String deviceId;
}

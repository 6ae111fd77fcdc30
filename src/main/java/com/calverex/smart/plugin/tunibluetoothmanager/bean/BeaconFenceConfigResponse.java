package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A beacon device's fence band (dBm) and event switches as kept. */
public class BeaconFenceConfigResponse {
    public String deviceId;
    public int beaconFenceRssi;
    public boolean isOpenEventWhenApproachingBeaconFence;
    public boolean isOpenEventWhenLeaveBeaconFence;
    public boolean isOpenNotifyWhenLeaveBeaconFence;
}

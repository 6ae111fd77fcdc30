package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A beacon device's fence band (dBm) and event switches to keep. */
public class BeaconFenceConfigParams {
    public String deviceId;
    public Integer beaconFenceRssi;
    public boolean isOpenEventWhenApproachingBeaconFence;
    public boolean isOpenEventWhenLeaveBeaconFence;
    public boolean isOpenNotifyWhenLeaveBeaconFence;
}

package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A mesh device and whether its proxy or relay is to be on. */
public class MeshProxyOrRelayStateParams {
    public String deviceId;
    public boolean isOpen;
}

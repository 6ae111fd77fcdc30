package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A generic device's link state (CONNECTED, CONNECT_BREAK). */
public class CommRodConnectStatusEvent {
    public String uuid;
    public String status;
}

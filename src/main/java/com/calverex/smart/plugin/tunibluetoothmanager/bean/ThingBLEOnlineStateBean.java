package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Whether the phone holds a link to the device. */
public class ThingBLEOnlineStateBean {
    public boolean isOnline;
}

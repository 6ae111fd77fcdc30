package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The classic Bluetooth device to pair or unpair, by its address. */
public class BTBondParams {
    public String mac;
}

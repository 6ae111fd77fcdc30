package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** The signal strength of a linked device (dBm). */
public class BLERSSIBean {
    public int signal;
}

package com.calverex.smart.android.ble.api;

/** A device's classic Bluetooth pairing with the phone: the paired address and whether it is bonded. */
public class BluetoothBondStateBean {
    public String mac;
    public boolean isBond;
    public boolean pair;
    public String bluetoothName;
    /** 2 while the phone holds a link to the device, else 0. */
    public int connectState;
}

package com.calverex.smart.android.ble.api;

/** A device's classic Bluetooth pairing with the phone: the paired address and whether it is bonded. */
public class BluetoothBondStateBean {
    public String mac;
    public boolean isBond;
}

/*
 * Lists the phone's bonded Bluetooth devices that the adapter reports as connected. It also
 * answers whether a kept device is among them, by matching the device's stored MAC against those
 * addresses without regard to case. isBtConnected builds on getSystemConnectDeviceList, so a
 * missing adapter or a denied permission makes every device read as not connected.
 */
package com.calverex.smart.home.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.calverex.smart.android.ble.IThingBtManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The phone's classic Bluetooth connections: its paired devices the adapter reports connected. */
final class ThingBtManager implements IThingBtManager {
    @Override
    public boolean isBtConnected(String devId) {
        DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String mac = bean == null ? null : bean.getMac();
        // A device that is not kept, or is kept without a MAC, reads as not connected before the
        // adapter is asked.
        if (TextUtils.isEmpty(mac)) return false;
        for (BluetoothDevice device : getSystemConnectDeviceList()) {
            if (mac.equalsIgnoreCase(device.getAddress())) return true;
        }
        return false;
    }

    @Override
    public List<BluetoothDevice> getSystemConnectDeviceList() {
        List<BluetoothDevice> connected = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return connected;
        try {
            // A SecurityException from reading the bonded devices or from isConnected ends the
            // scan. The devices added before it are still returned.
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    if (device.isConnected()) connected.add(device);
                }
            }
        } catch (SecurityException e) {
            // no Bluetooth permission: no connection is known
        }
        return connected;
    }
}

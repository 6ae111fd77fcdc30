package com.calverex.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;

import java.util.List;

/** The SDK's Bluetooth operations on the phone's radio: its state and the scans it runs. */
public interface IThingBleOperator {
    void registerBluetoothStateListener(BluetoothStateChangedListener listener);

    void unregisterBluetoothStateListener(BluetoothStateChangedListener listener);

    /** Scans with the filters; each match is delivered to the intent. */
    void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);

    IThingThirdProtocolSupport getThingThirdProtocolSupport();

    /** Unpairs the phone from the device of that mac. */
    void removeBond(String mac, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Scans for the setting's kinds of devices until its timeout; each device heard goes to the response. */
    void startLeScan(com.calverex.smart.android.ble.api.LeScanSetting setting, com.calverex.smart.android.ble.api.BleScanResponse response);

    void stopLeScan();

    /** Pairs the phone with the classic Bluetooth device of that mac. */
    void createBond(String mac, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Listens for the account's devices near the phone for the interval (ms), each told by its id; the end is told as error "205954". */
    void startScanBindDevice(int interval, com.calverex.smart.android.ble.api.ScanType scanType,
                             com.calverex.smart.home.sdk.callback.IThingResultCallback<String> callback);
}

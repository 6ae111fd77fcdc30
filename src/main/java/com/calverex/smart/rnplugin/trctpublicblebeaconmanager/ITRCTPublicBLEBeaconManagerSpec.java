/*
 * Declares the calls the panel bundle makes on TRCTPublicBLEBeaconManager. All are void and take
 * either a device id string or a map.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTPublicBLEBeaconManager (the module's interface). */
public interface ITRCTPublicBLEBeaconManagerSpec {

    void bluetoothCapabilityOfBLEBeacon(String devId, Callback callback);

    void getCurrentBluetoothSignalRSSI(String devId, Callback successCallback, Callback failureCallback);

    /**
     * This is the only call without a callback, so the bundle is told nothing of its result.
     */
    void postNotifyWhenLeaveBeaconFence(ReadableMap carrier);

    void readBeaconFenceConfig(String devId, Callback successCallback, Callback failureCallback);

    void startBLEScanBeacon(String devId, Callback successCallback, Callback failureCallback);

    void stopBLEScanBeacon(String devId, Callback successCallback, Callback failureCallback);

    void writeBeaconFenceConfig(ReadableMap writableNativeMap, Callback successCallback, Callback failureCallback);
}

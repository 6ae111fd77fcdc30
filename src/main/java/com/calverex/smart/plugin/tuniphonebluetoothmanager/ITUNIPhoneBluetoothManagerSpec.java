/*
 * Declares the phone Bluetooth adapter calls: onBluetoothAdapterStateChange and
 * offBluetoothAdapterStateChange, each answered through untyped success and error callbacks, and
 * bluetoothAdapterStateChange, which carries the state itself as a BlueToothStateBean.
 */
package com.calverex.smart.plugin.tuniphonebluetoothmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import androidx.annotation.WorkerThread;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonebluetoothmanager.bean.BlueToothStateBean;

/**
 * The APIs of TUNIPhoneBluetoothManager, by the names mini-apps call.
 */
public interface ITUNIPhoneBluetoothManagerSpec {

    /**
     * Takes the state as its argument; it has no callbacks and returns nothing.
     */
    void bluetoothAdapterStateChange(BlueToothStateBean blueToothStateBean);

    /**
     * Success and error each receive an untyped ThingPluginResult, as in
     * onBluetoothAdapterStateChange.
     */
    void offBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onBluetoothAdapterStateChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback);
}

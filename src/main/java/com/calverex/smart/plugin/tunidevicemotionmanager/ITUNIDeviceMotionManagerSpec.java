/*
 * Declares the device-motion calls a mini-app makes: start and stop sensor listening, subscribe
 * and unsubscribe for change events, and deviceMotionChange, which carries one alpha, beta, gamma
 * reading. All but deviceMotionChange report their outcome through a success or a failure
 * callback.
 */
package com.calverex.smart.plugin.tunidevicemotionmanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionBean;
import com.calverex.smart.plugin.tunidevicemotionmanager.bean.DeviceMotionChangeBean;

/**
 * The APIs of TUNIDeviceMotionManager, by the names mini-apps call.
 */
public interface ITUNIDeviceMotionManagerSpec {

    /**
     * Takes a reading and returns nothing; it has no callbacks.
     */
    void deviceMotionChange(DeviceMotionChangeBean param);

    void offDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    void onDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    /**
     * The interval arrives as a String in DeviceMotionBean, not as a number.
     */
    void startDeviceMotionListening(DeviceMotionBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);

    void stopDeviceMotionListening(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback);
}

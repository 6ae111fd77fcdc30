/*
 * Declares the five gyroscope calls a mini-app can make: start and stop sampling, subscribe to and
 * unsubscribe from changes, and gyroscopeChange, which carries one x, y and z reading. All but
 * gyroscopeChange answer through a success and a fail callback, both untyped ThingPluginResult.
 * gyroscopeChange takes no callbacks.
 */
package com.calverex.smart.plugin.tunigyroscopemanager;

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
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeBean;
import com.calverex.smart.plugin.tunigyroscopemanager.bean.GyroscopeChangeBean;

/**
 * The APIs of TUNIGyroscopeManager, by the names mini-apps call.
 */
public interface ITUNIGyroscopeManagerSpec {

    void gyroscopeChange(GyroscopeChangeBean param);

    void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The GyroscopeBean carries only the interval value, kept as text.
     */
    void startGyroscope(GyroscopeBean param, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}

/*
 * Forwards Android orientation sensor readings to the container's event bus.
 * startDeviceMotionListening gets the SensorManager on first use and registers this object at a
 * rate taken from the requested interval. onDeviceMotionChange and offDeviceMotionChange only flip
 * the isOnListener flag that gates forwarding, so readings reach the bus only after both start and
 * on have been called. Each reading becomes a DeviceMotionChangeBean sent as a
 * "TUNIDeviceMotionManager.deviceMotionChange" event. Stopping or destroying the container
 * unregisters this listener from all sensors.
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

public class TUNIDeviceMotionManager extends ThingBaseUniPlugin implements ITUNIDeviceMotionManagerSpec, SensorEventListener {
    private SensorManager mSensorManager;
    /**
     * Gates forwarding only; while it is false the sensor can stay registered, and its readings
     * are dropped in onSensorChanged.
     */
    private boolean isOnListener;

    public TUNIDeviceMotionManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void deviceMotionChange(DeviceMotionChangeBean param) {
        // With no container context the event is dropped without error.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIDeviceMotionManager.deviceMotionChange", param);
        }
    }

    @Override
    public void offDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // Leaves the sensor registration in place, so stopDeviceMotionListening is still needed to
        // stop sensor delivery.
        isOnListener = false;
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (mSensorManager != null) {
            // Unregisters from every sensor but leaves isOnListener unchanged.
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onDeviceMotionChange(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        isOnListener = true;
        TUNIResultUtil.success(successCallback);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (isOnListener) {
            DeviceMotionChangeBean deviceMotionChangeBean = new DeviceMotionChangeBean();
            // For the orientation sensor, values 0, 1 and 2 are azimuth, pitch and roll in
            // degrees, and they map to alpha, beta and gamma.
            deviceMotionChangeBean.alpha = event.values[0];
            deviceMotionChangeBean.beta = event.values[1];
            deviceMotionChangeBean.gamma = event.values[2];
            deviceMotionChange(deviceMotionChangeBean);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void startDeviceMotionListening(DeviceMotionBean param, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // Stays null if no SensorManager is available, which leads to the init error below.
        Sensor sensor = null;
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getUniContext().getContext().getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            }
        } else {
            sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        int rate;
        // Any interval other than "game" or "ui", such as "fast", gets SENSOR_DELAY_NORMAL.
        switch (param.interval) {
            case "game":
                rate = SensorManager.SENSOR_DELAY_GAME;
                break;
            case "ui":
                rate = SensorManager.SENSOR_DELAY_UI;
                break;
            case "normal":
            default:
                rate = SensorManager.SENSOR_DELAY_NORMAL;
                break;
        }
        if (mSensorManager != null && sensor != null) {
            // Dropping any earlier registration first lets the new rate apply to that sensor
            // without a second copy of each event.
            mSensorManager.unregisterListener(this, sensor);
            // A false return from registration is reported through the failure callback, not as
            // success.
            if (mSensorManager.registerListener(this, sensor, rate)) {
                TUNIResultUtil.success(successCallback);
            } else {
                TUNIResultUtil.error(failureCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
            }
        } else {
            TUNIResultUtil.error(failureCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }

    @Override
    public void stopDeviceMotionListening(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failureCallback) {
        // Fails only when no SensorManager was ever obtained; it does not reset isOnListener, so a
        // later start resumes forwarding.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            TUNIResultUtil.success(successCallback);
        } else {
            TUNIResultUtil.error(failureCallback, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
        }
    }
}

/*
 * Bridges the Android gyroscope to TUNI events through two independent switches. startGyroscope
 * and stopGyroscope register and unregister this object with SensorManager. onGyroscopeChange and
 * offGyroscopeChange only flip isOnListener. onSensorChanged forwards x, y and z as a
 * gyroscopeChange event only while both switches are on, so after start and before
 * onGyroscopeChange every reading is dropped. Container destruction unregisters the sensor, as
 * stop does.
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

public class TUNIGyroscopeManager extends ThingBaseUniPlugin implements
    ITUNIGyroscopeManagerSpec, SensorEventListener {

  /**
   * Starts false and is never reset by stopGyroscope, so a later start resumes forwarding at once
   * if on was called earlier.
   */
  private boolean isOnListener;

  private SensorManager mSensorManager;

  /**
   * Stays null on a device without a gyroscope, which makes start and stop report
   * BASEKIT_SENSORS_INIT_ERROR.
   */
  private Sensor mSensor;

  public TUNIGyroscopeManager(TUNIContext context) {
    super(context);
  }

  @Override
  public void gyroscopeChange(GyroscopeChangeBean param) {
    // Events are dropped rather than sent when the plugin context is already gone.
    if (getUniContext() != null) {
      TUNIEventBus.sendEvent(getUniContext(), "TUNIGyroscopeManager.gyroscopeChange", param);
    }
  }

  @Override
  public void offGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    isOnListener = false;
    TUNIResultUtil.success(success);
  }

  @Override
  public void onContainerDestroy() {
    super.onContainerDestroy();
    // Both must be set, which only happens after a successful lookup in startGyroscope.
    if (mSensorManager != null && mSensor != null) {
      mSensorManager.unregisterListener(this);
    }
  }

  @Override
  public void onGyroscopeChange(ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    isOnListener = true;
    TUNIResultUtil.success(success);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    if (isOnListener) {
      GyroscopeChangeBean gyroscopeChangeBean = new GyroscopeChangeBean();
      // Android's gyroscope event gives rotation rates around the x, y and z axes in indices 0 to
      // 2.
      gyroscopeChangeBean.x = sensorEvent.values[0];
      gyroscopeChangeBean.y = sensorEvent.values[1];
      gyroscopeChangeBean.z = sensorEvent.values[2];
      gyroscopeChange(gyroscopeChangeBean);
    }
  }

  @Override
  public void startGyroscope(GyroscopeBean param,
      ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    // The lookup runs once. If a manager is found but the gyroscope is not, mSensor stays null and
    // is not retried, so every later start fails too.
    if (mSensorManager == null) {
      mSensorManager = (SensorManager) getUniContext().getContext()
          .getSystemService(Context.SENSOR_SERVICE);
      if (mSensorManager != null) {
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      }
    }

    int sensorType;
    // interval must be non-null, since a switch on a null String throws NullPointerException.
    // "game" maps to SENSOR_DELAY_GAME, "ui" to SENSOR_DELAY_UI, and any other text, such as
    // "normal", falls to SENSOR_DELAY_NORMAL.
    switch (param.interval) {
      case "game":
        sensorType = SensorManager.SENSOR_DELAY_GAME;
        break;
      case "ui":
        sensorType = SensorManager.SENSOR_DELAY_UI;
        break;
      default:
        sensorType = SensorManager.SENSOR_DELAY_NORMAL;
        break;
    }

    if (mSensorManager != null && mSensor != null) {
      mSensorManager.registerListener(this, mSensor, sensorType);
      TUNIResultUtil.success(success);
    } else {
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
    }
  }

  @Override
  public void stopGyroscope(ITUNIChannelCallback<ThingPluginResult> success,
      ITUNIChannelCallback<ThingPluginResult> fail) {
    // Leaves isOnListener unchanged, so a later startGyroscope resumes forwarding at once if
    // onGyroscopeChange was called before.
    if (mSensorManager != null && mSensor != null) {
      mSensorManager.unregisterListener(this);
      TUNIResultUtil.success(success);
    } else {
      TUNIResultUtil.error(fail, TUNIPluginError.BASEKIT_SENSORS_INIT_ERROR);
    }
  }
}

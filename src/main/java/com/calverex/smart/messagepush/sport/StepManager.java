/*
 * Counts steps from the device's step-detector sensor and reports the running total to one
 * callback. onStart zeroes the count and registers the listener, onPause and onContinue only
 * switch a flag that makes the listener ignore or accept events, and onEnd unregisters.
 * isStepSupport checks both the activity-recognition permission and the sensor feature, so callers
 * can test it before onStart.
 */
package com.calverex.smart.messagepush.sport;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;

/**
 * 管理计步器算法
 */
public class StepManager {
    public static final String TAG = StepManager.class.getName();

    private final SensorManager mSensorManager;
    private final PackageManager packageManager;
    private Callback mCallback;

    private Sensor mStepDetector;

    private int mStepDetectorNum = 0;

    public StepManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        packageManager = context.getPackageManager();

        // Null when the device has no step detector; isStepSupport reports this through the
        // feature check.
        mStepDetector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    public void addCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * API 29 and up checks the platform ACTIVITY_RECOGNITION permission; older versions check the
     * Play services permission string. Both the permission and the system feature must be present.
     */
    public boolean isStepSupport() {
        boolean isPermissionSupport = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isPermissionSupport = ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
        } else {
            isPermissionSupport = ContextCompat.checkSelfPermission(MicroContext.getApplication(), "com.google.android.gms.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
        }
        // 计步器
        boolean support = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
        return isPermissionSupport && support;
    }

    public void onContinue() {
        isPause = false;
    }

    /**
     * Stops sensor delivery but keeps mStepDetectorNum until the next onStart resets it.
     */
    public void onEnd() {
        L.i(TAG, "end");
        mSensorManager.unregisterListener(sensorEventListener, mStepDetector);
    }

    /**
     * The listener stays registered while paused; steps still arrive but are not counted.
     */
    public void onPause() {
        isPause = true;
    }

    /**
     * Each start begins again from zero and clears any earlier pause before registering the
     * listener.
     */
    public void onStart() {
        L.i(TAG, "start");
        mStepDetectorNum = 0;
        isPause = false;
        mSensorManager.registerListener(sensorEventListener, mStepDetector, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private boolean isPause = false;
    private final SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) return;
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                L.i(TAG, "SensorEvent:" + event.values[0] + ", isPause:" + isPause);
                // The step detector reports 1.0 for each step it detects. Only such events, and
                // only while not paused, raise the count, which is passed as a running total
                // rather than as a delta.
                if (event.values[0] == 1.0F && !isPause) {
                    // 计步器数量
                    mStepDetectorNum++;
                    if (mCallback != null) {
                        mCallback.run(mStepDetectorNum);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public interface Callback {

        void run(int step);
    }
}

/*
 * Every getter asks the device manager again on each call, so a row's value, range, step and unit
 * follow the camera's latest reported state and nothing is cached here. The three setters share
 * one publish helper and differ only in the data point and the handler message. Support for
 * sharpness is checked by its data point code, while brightness and contrast have their own device
 * manager checks.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

import static com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager.DP_DISPLAY_BRIGHT;
import static com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager.DP_DISPLAY_CONTRAST;
import static com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager.DP_DISPLAY_SHARPNESS;

/**
 * The display adjust page over the camera's brightness, contrast and sharpness data points (value type): each row's
 * value, range, step and unit come from the data point and its schema; a moved slider publishes the value and the
 * answer, taken or refused, comes as the row's message (17001 brightness, 17002 contrast, 17003 sharpness).
 */
public class CameraDisplayAdjustModel extends BasePanelMoreModel implements ICameraDisplayAdjustModel {

    public CameraDisplayAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * When the camera has no schema for the code, a fresh ValueSchemaBean is returned, so the
     * range, step and unit getters never dereference null. Their values are then whatever that
     * bean holds by default.
     */
    private ValueSchemaBean schema(String dpCode) {
        ValueSchemaBean schema = mMQTTCamera.querySchemaPropertyByDPCode(dpCode, ValueSchemaBean.class);
        return schema != null ? schema : new ValueSchemaBean();
    }

    /**
     * A value the camera has not reported reads as 0, so the slider starts at 0 instead of
     * failing.
     */
    private int progress(String dpCode) {
        Integer value = mMQTTCamera.queryValueByDPCode(dpCode, Integer.class);
        return value != null ? value : 0;
    }

    /**
     * The array has two elements from one schema lookup: min at index 0 and max at index 1. A
     * schema with min 0 and max 100 gives {0, 100}.
     */
    private int[] range(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        return new int[]{schema.getMin(), schema.getMax()};
    }

    /**
     * Both callbacks send the same what, so the message tells the page only that an answer came,
     * not whether the camera took the value; reading the progress again shows which. The value is
     * sent as given, without clamping to the range or snapping to the step.
     */
    private void publish(String dpCode, int progress, final int what) {
        mMQTTCamera.publishDP(dpCode, progress, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(what);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(what);
            }
        });
    }

    @Override
    public boolean isSupportDisplayBright() {
        return mMQTTCamera.isSupportDisplayAdjustBright();
    }

    @Override
    public boolean isSupportDisplayContrast() {
        return mMQTTCamera.isSupportDisplayAdjustContrast();
    }

    /**
     * Sharpness support is asked by its data point code; brightness and contrast use the device
     * manager's own display adjust checks.
     */
    @Override
    public boolean isSupportDisplaySharpness() {
        return mMQTTCamera.querySupportByDPCode(DP_DISPLAY_SHARPNESS);
    }

    @Override
    public int getDisplayBrightProgress() {
        return progress(DP_DISPLAY_BRIGHT);
    }

    @Override
    public int[] getDisplayBrightProgressRange() {
        return range(DP_DISPLAY_BRIGHT);
    }

    @Override
    public int getDisplayBrightStep() {
        return schema(DP_DISPLAY_BRIGHT).getStep();
    }

    @Override
    public String getDisplayBrightUnit() {
        return schema(DP_DISPLAY_BRIGHT).getUnit();
    }

    @Override
    public int getDisplayContrastProgress() {
        return progress(DP_DISPLAY_CONTRAST);
    }

    @Override
    public int[] getDisplayContrastProgressRange() {
        return range(DP_DISPLAY_CONTRAST);
    }

    @Override
    public int getDisplayContrastStep() {
        return schema(DP_DISPLAY_CONTRAST).getStep();
    }

    @Override
    public String getDisplayContrastUnit() {
        return schema(DP_DISPLAY_CONTRAST).getUnit();
    }

    @Override
    public int getDisplaySharpnessProgress() {
        return progress(DP_DISPLAY_SHARPNESS);
    }

    @Override
    public int[] getDisplaySharpnessProgressRange() {
        return range(DP_DISPLAY_SHARPNESS);
    }

    @Override
    public int getDisplaySharpnessStep() {
        return schema(DP_DISPLAY_SHARPNESS).getStep();
    }

    @Override
    public String getDisplaySharpnessUnit() {
        return schema(DP_DISPLAY_SHARPNESS).getUnit();
    }

    @Override
    public void setDisplayAdjustBrightProgress(int progress) {
        publish(DP_DISPLAY_BRIGHT, progress, 17001);
    }

    @Override
    public void setDisplayAdjustContrastProgress(int progress) {
        publish(DP_DISPLAY_CONTRAST, progress, 17002);
    }

    @Override
    public void setDisplayAdjustSharpnessProgress(int progress) {
        publish(DP_DISPLAY_SHARPNESS, progress, 17003);
    }
}

/*
 * Reads and publishes the camera's siren settings. Duration and volume share the same helpers:
 * schema gives the data point's value schema, progress gives its current integer, range gives its
 * min and max, and publish sends a new value. The support checks return false when there is no
 * camera, but the getters and setters call mMQTTCamera directly. Each setter's publish tells the
 * handler its fixed what on both outcomes, so the page simply reads the values again.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.device.bean.ValueSchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.ipc.panelmore.func.FuncSelectSirenSounds;

/**
 * The siren page over the camera's siren_duration and siren_volume data points (value type, their schema giving the
 * range, step and unit) and siren_sound (named as the siren sound page names it).
 */
public class CameraSirenAdjustModel extends BasePanelMoreModel implements ICameraSirenAdjustModel {
    private static final String DP_SIREN_DURATION = "siren_duration";
    private static final String DP_SIREN_VOLUME = "siren_volume";

    public CameraSirenAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    /**
     * A missing schema becomes an empty ValueSchemaBean, so step, unit, min and max take that
     * bean's defaults instead of failing on null.
     */
    private ValueSchemaBean schema(String dpCode) {
        ValueSchemaBean schema = mMQTTCamera.querySchemaPropertyByDPCode(dpCode, ValueSchemaBean.class);
        return schema != null ? schema : new ValueSchemaBean();
    }

    private int progress(String dpCode) {
        // A data point with no value reads as 0.
        Integer value = mMQTTCamera.queryValueByDPCode(dpCode, Integer.class);
        return value != null ? value : 0;
    }

    private int[] range(String dpCode) {
        ValueSchemaBean schema = schema(dpCode);
        // Always two entries, min first.
        return new int[]{schema.getMin(), schema.getMax()};
    }

    private void publish(String dpCode, int progress, final int what) {
        mMQTTCamera.publishDP(dpCode, progress, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                // The same what is sent on success as on failure; the page reads the value back
                // either way.
                mHandler.sendEmptyMessage(what);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(what);
            }
        });
    }

    @Override
    public boolean isSupportSirenDuration() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(DP_SIREN_DURATION);
    }

    @Override
    public boolean isSupportSirenVolume() {
        return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(DP_SIREN_VOLUME);
    }

    @Override
    public boolean isSupportSirenSound() {
        return mMQTTCamera != null && mMQTTCamera.isSupportSirenSound();
    }

    @Override
    public int getSirenDurationProgress() {
        return progress(DP_SIREN_DURATION);
    }

    @Override
    public int[] getSirenDurationProgressRange() {
        return range(DP_SIREN_DURATION);
    }

    @Override
    public int getSirenDurationStep() {
        return schema(DP_SIREN_DURATION).getStep();
    }

    @Override
    public String getSirenDurationProgressUnit() {
        return schema(DP_SIREN_DURATION).getUnit();
    }

    @Override
    public int getSirenVolumeProgress() {
        return progress(DP_SIREN_VOLUME);
    }

    @Override
    public int[] getSirenVolumeProgressRange() {
        return range(DP_SIREN_VOLUME);
    }

    @Override
    public int getSirenVolumeStep() {
        return schema(DP_SIREN_VOLUME).getStep();
    }

    @Override
    public String getSirenVolumeUnit() {
        return schema(DP_SIREN_VOLUME).getUnit();
    }

    /** The current sound's name: the text after its value's last "_", as the siren sound page shows it. */
    @Override
    public String getSirenSoundValue() {
        // A null value becomes "".
        Object value = mMQTTCamera.getSirenSoundValue();
        String sound = value == null ? "" : String.valueOf(value);
        // For example, "siren_sound_3" gives "3" to getRingtoneName. A value with no "_", or a
        // null value, gives it "".
        return FuncSelectSirenSounds.getRingtoneName(mContext, sound.contains("_") ? sound.substring(sound.lastIndexOf("_") + 1) : "");
    }

    @Override
    public void setSirenDurationProgress(int progress) {
        // 17011 for duration and 17012 for volume let the page tell the two answers apart.
        publish(DP_SIREN_DURATION, progress, 17011);
    }

    @Override
    public void setSirenVolumeProgress(int progress) {
        publish(DP_SIREN_VOLUME, progress, 17012);
    }
}

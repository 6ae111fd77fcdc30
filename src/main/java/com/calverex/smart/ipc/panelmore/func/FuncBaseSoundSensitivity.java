/*
 * Builds the sound-sensitivity row for a camera settings list and forwards taps on it to a
 * handler. isSupport decides whether the row appears, based on which data points the device
 * supports. If "ipc_alarm_ind" is absent and "decibel_switch" is present, the row shows only while
 * that switch reads true and "decibel_sensitivity" is supported. Otherwise, support for
 * "decibel_sensitivity" alone decides. getDisplayableItemClassType yields one clickable item
 * labelled with the current level, and onOperate posts the message number given at construction.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncBaseSoundSensitivity extends DpFunc{

    /**
     * Message number posted on every tap; set once in the constructor and never changed.
     */
    private int mMsgWhat;

    public FuncBaseSoundSensitivity(int msgWhat, IThingMqttCameraDeviceManager ISmartCamera) {
        super(ISmartCamera);
        mMsgWhat = msgWhat;
    }

    @Override
    public boolean isSupport() {
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")
                && mIThingSmartCamera.querySupportByDPCode("decibel_switch")) {
            // A missing (null) switch value is not equal to Boolean.TRUE, so an unreported switch
            // hides the row just as a false one does.
            return mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class)==Boolean.TRUE && mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity");
        }
        return mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity");
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorSoundSensitivityItem";
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sound_sensitivity_settings;
    }

    @Override
    public String getId() {
        return "FuncBaseSoundSensitivity";
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("decibel_sensitivity",String.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList();
        String stateValue = null;
        // datas and stringResIds are parallel arrays: index 0 pairs HIGH with the "high" label and
        // index 1 pairs LOW with the "low" label, so both must keep the same order and length.
        SoundSensitivityMode[] datas = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};
        int[] stringResIds = {R.string.ipc_settings_status_high,
                R.string.ipc_settings_status_low};
        if (mIThingSmartCamera.querySupportByDPCode("decibel_sensitivity")) {
            String currentValue = mIThingSmartCamera.queryValueByDPCode("decibel_sensitivity", String.class);
            // Walks from the last index to the first, so LOW is tested before HIGH and wins if
            // both values would match. If neither matches, stateValue stays null and the row shows
            // no state text.
            for (int index = datas.length - 1; index >= 0; index--) {
                // A suffix test, not equality, so a DP value matches when it ends with the
                // reported string. A null currentValue matches no mode.
                if (currentValue != null && datas[index].getDpValue().endsWith(currentValue)) {
                    stateValue = context.getString(stringResIds[index]);
                    break;
                }
            }
        } else {
            // Without the sensitivity data point there is no level to show, so the row falls back
            // to the generic "on" label.
            stateValue = context.getString(R.string.ipc_settings_status_on);
        }

        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                stateValue,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, Handler handler) {
        // itemID, type and value are ignored; every operation posts the same constructor-supplied
        // message and leaves the real work to the handler.
        handler.sendEmptyMessage(mMsgWhat);
    }
}

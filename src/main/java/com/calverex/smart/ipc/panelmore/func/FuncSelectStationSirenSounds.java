/*
 * Builds the selectable list of station detection alarm sounds: a spacer, then one check row per
 * value in the alarm audio range, with the row equal to the current alarm audio checked. Row ids
 * are getId() plus the raw sound value. onOperate removes the prefix and hands the value to the
 * caller's handler. It uses the same message code as the doorbell ringtone list, and msg.obj
 * carries only the value. The entry is shown only when a device manager exists and reports alarm
 * audio support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncSelectStationSirenSounds extends DpFunc {
    @Override
    public String getId() {
        return "FuncSelectStationSirenSounds";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(new SpaceItem());

        List<String> sirenSoundsList = mIThingSmartCamera.getStationDetectionAlarmAudioRange();
        for (int i = 0; i < sirenSoundsList.size(); i++) {
            String scheduleName = sirenSoundsList.get(i);

            // Text after the last underscore becomes the label suffix, so "siren_3" shows the
            // alarm audio label followed by "3". A value with no underscore gets no suffix.
            String suffixName = scheduleName.contains("_") ? scheduleName.substring(scheduleName.lastIndexOf("_") + 1) : "";
            // The row is checked only when its value equals the current alarm audio exactly, so a
            // null or out-of-range current value leaves every row unchecked.
            items.add(DelegateUtil.generateCheckItem(
                    getId() + scheduleName
                    , context.getString(R.string.ipc_detection_alarm_audio) + suffixName
                    , NormaItem.LOCATE.MIDDLE
                    , scheduleName.equals(mIThingSmartCamera.getStationDetectionAlarmAudio())
            ));
        }

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, Handler mHandler) {
        Message msg = new Message();
        msg.what = 10008;
        // For id "FuncSelectStationSirenSounds" + "siren_3", this yields "siren_3", which is the
        // value sent in msg.obj.
        String number = id.substring(getId().length());
        msg.obj = number;
        mHandler.sendMessage(msg);
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(getNameResId());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_audio;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportStationDetectionAlarmAudio();
    }

    public FuncSelectStationSirenSounds(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }
}

/*
 * Adds one clickable row for the station detection alarm sound, with a subtitle naming the sound
 * currently set on the device. The subtitle is derived from the current alarm audio value.
 * dynamicTypeName ties the row to a fixed dynamic setting key. The row appears only when a device
 * manager exists and reports alarm audio support.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncStationDetectionAlarmSound extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationDetectionAlarmSound(int iFuncNumber, IThingMqttCameraDeviceManager mThingCamera) {
        super(iFuncNumber);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // With no device manager, an empty list is returned instead of a row.
        if (mThingCamera == null) {
            return new ArrayList<>();
        }

        // The current alarm audio must be non-null, because contains is called on it directly.
        String sound = mThingCamera.getStationDetectionAlarmAudio();
        // Without an underscore, the whole value becomes the suffix, unlike the selection list,
        // which shows none in that case. With an underscore, "siren_3" becomes "3".
        String suffixName = sound;

        if (sound.contains("_")) {
            suffixName = sound.substring(sound.lastIndexOf("_") + 1);
        }

        List<IDisplayableItem> itemList = new ArrayList<>();
        itemList.add(DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                context.getString(R.string.ipc_detection_alarm_audio) + suffixName,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true)
        );
        return itemList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_alarm_audio;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportStationDetectionAlarmAudio();
    }

    @Override
    public String dynamicTypeName() {
        return "camerasetting_station_detection_alarm_sound";
    }
}

/*
 * Builds a clickable row that shows the station doorbell ringtone. The subtitle is a localized
 * prefix followed by the tail of the ringtone name reported by the camera manager. isSupport
 * offers the row only when the manager exists and reports ringtone support. With no manager the
 * display method returns an empty list, so no row is shown.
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

/**
 * 门铃铃声
 */

public class FuncStationDoorbellSound extends DevFunc {

    /**
     * Nullable manager; the display method and isSupport both check it before reading.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationDoorbellSound(int keyItemPosition, IThingMqttCameraDeviceManager camera) {
        super(keyItemPosition);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        if (this.mThingCamera == null) {
            // An empty list here means no row, rather than a row with missing text.
            return new ArrayList<>();
        }
        // Only the manager is null-checked. The returned ringtone string is used directly, so it
        // must be non-null.
        String ringtones = this.mThingCamera.getStationDoorbellRingtone();
        // Keeps only the text after the last underscore: "tone_a_2" becomes "2". A value with no
        // underscore is shown whole.
        if (ringtones.contains("_")) {
            ringtones = ringtones.substring(ringtones.lastIndexOf("_") + 1);
        }
        List<IDisplayableItem> list = new ArrayList<>();
        // The subtitle is the localized prefix joined directly to the trimmed ringtone, with no
        // separator added here.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                context.getString(R.string.ipc_doorbell_ringtone_ringtones)  + ringtones,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public boolean isSupport() {
        return null != mThingCamera && mThingCamera.isSupportStationDoorbellRingtone();
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_doorbell_ringtone";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_doorbell_ringtone;
    }

}

/*
 * Offers a device sound row that leads to sound settings. The row is supported when a camera
 * manager exists and reports either voice volume support or microphone sensitivity support, and
 * either one is enough. It is a check-click item labelled with the name resource, with an empty
 * value and no check state, filed under the SOUND dynamic type, and taps are handled through its
 * id.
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
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

public class FuncVoiceAdjustSetting extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncVoiceAdjustSetting(int id, IThingMqttCameraDeviceManager mThingCamera) {
        super(id);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_sound;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // The value text is empty, so the row shows only its label and no current setting.
        CheckClickItem ipc_settings_device_sound = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        data.add(ipc_settings_device_sound);
        return data;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.SOUND.getName();
    }

    @Override
    public boolean isSupport() {
        // A null camera manager hides the row whatever the device supports.
        return mThingCamera != null && (mThingCamera.isSupportVoiceVolume() || mThingCamera.isSupportMicSensitivity());
    }
}

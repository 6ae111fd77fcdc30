package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The preset points row, shown for a camera that can turn to a preset; a click opens the preset points page.
 */
public class FuncPresetPoint extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncPresetPoint(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportPresetAction();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_preset_point;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PRESENT.getName();
    }
}

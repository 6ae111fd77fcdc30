package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The siren row, shown for a camera whose siren volume or duration can be set; a click opens the siren page (camera_siren_adjust).
 */
public class FuncSirenAdjust extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncSirenAdjust(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && (mThingCamera.querySupportByDPCode("siren_volume") || mThingCamera.querySupportByDPCode("siren_duration"));
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_siren_adjust;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.SIREN.getName();
    }
}

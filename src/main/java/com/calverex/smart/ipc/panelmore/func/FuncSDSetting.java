package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The storage card row, shown for a camera with a card slot; a click opens the storage page (camera_storage).
 */
public class FuncSDSetting extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncSDSetting(int msgWhat, IThingMqttCameraDeviceManager thingCamera) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    /** Whether the camera reports a storage card's state. */
    public static boolean isSupportSDCard(IThingMqttCameraDeviceManager thingCamera) {
        return thingCamera != null && thingCamera.isSupportSDcardStatus();
    }

    @Override
    public boolean isSupport() {
        return isSupportSDCard(mThingCamera);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.STORAGE.getName();
    }
}

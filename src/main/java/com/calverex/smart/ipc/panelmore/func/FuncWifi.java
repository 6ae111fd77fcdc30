/*
 * A DevFunc row shown whenever a camera device manager is present, with no capability query; its
 * click message is the msgWhat passed to DevFunc, and its name and dynamic type name are fixed.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The camera's Wi-Fi row; a click opens its network page (camera_wifi_switch).
 */
public class FuncWifi extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncWifi(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // Only the presence of the device manager is checked.
        return mThingCamera != null;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_wf_title;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.NETWORK.getName();
    }
}

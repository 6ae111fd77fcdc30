/*
 * A DevFunc row whose only logic is its support check; the click message is the msgWhat handed to
 * DevFunc, and the name and dynamic type name are fixed.
 */
package com.calverex.smart.ipc.panelmore.func;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The PIR row of a camera with its own PIR switch or sensitivity; a click opens the PIR page.
 */
public class FuncPIRSensitivitySetting extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncPIRSensitivitySetting(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // Either capability is enough to show the row; a null device manager short-circuits to
        // false before either query is made.
        return mThingCamera != null && (mThingCamera.isSupportIpcPIR() || mThingCamera.isSupportPIRSensitivity());
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_pir;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PIR_SET.getName();
    }
}

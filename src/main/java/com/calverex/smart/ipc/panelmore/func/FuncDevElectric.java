/*
 * A DevFunc row whose support check and description both read the camera's device manager:
 * isSupport asks whether the camera has a battery, getCurrentValue fetches the charge, and
 * getDescribe shows that charge as a percentage.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

/**
 * The battery row with the battery's charge; a click opens the battery page (camera_electric).
 */
public class FuncDevElectric extends DevFunc {

    private final IThingMqttCameraDeviceManager mThingCamera;

    public FuncDevElectric(IThingMqttCameraDeviceManager thingCamera, int msgWhat) {
        super(msgWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportElectric();
    }

    @Override
    public Object getCurrentValue() {
        // Needs a device manager: unlike isSupport, this reads it without a null check.
        return mThingCamera.getElectricValue();
    }

    @Override
    public String getDescribe(Context context) {
        // Plain string concatenation: a charge of 80 shows as "80%", and a null value would show
        // as "null%".
        return getCurrentValue() + "%";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_title;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.POWER.getName();
    }
}

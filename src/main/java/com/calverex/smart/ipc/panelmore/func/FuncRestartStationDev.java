/*
 * Adds a plain restart button for a base station device, shown when the camera reports station
 * restart support. It uses the same label and RESTART dynamic type name as FuncRestartDev, but has
 * no spacer and no bold text, so the two differ only in their support check and look.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 重启基站设备
 *
 *
 */

public class FuncRestartStationDev extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncRestartStationDev(int changeDisplayWhat, IThingMqttCameraDeviceManager thingCamera) {
        super(changeDisplayWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // The camera given to the constructor must be non-null here.
        return mThingCamera.isSupportRestartStationDevice();
    }

    @Override
    public int getNameResId() {
        // Same string resource as FuncRestartDev, so both restart buttons read alike.
        return R.string.ipc_restart_device;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.RESTART.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        basicItems.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return basicItems;
    }

}

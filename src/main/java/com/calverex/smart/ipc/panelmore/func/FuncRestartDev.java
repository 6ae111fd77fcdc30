/*
 * Adds a bold restart button to the settings panel when the camera reports restart support. A
 * spacer goes above the button only when DynamicSettingManager finds no dynamic settings config
 * for the context, so the layout differs between configured and default panels. It shares the
 * RESTART dynamic type name with FuncRestartStationDev.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 重启设备
 *
 *
 */

public class FuncRestartDev extends DevFunc {

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncRestartDev(int changeDisplayWhat, IThingMqttCameraDeviceManager thingCamera) {
        super(changeDisplayWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public boolean isSupport() {
        // The camera passed to the constructor must be non-null by the time support is queried.
        return mThingCamera.isSupportRestartDevice();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_restart_device;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.RESTART.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        // Checked each time the items are built, so the spacer follows whether the config exists
        // at that moment.
        if (!DynamicSettingManager.getInstance().isDynamicConfigExist(context)) {
            basicItems.add(new SpaceItem());
        }
        ButtonItem buttonItem = DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId()));
        buttonItem.setBold(true);
        basicItems.add(buttonItem);
        return basicItems;
    }

}

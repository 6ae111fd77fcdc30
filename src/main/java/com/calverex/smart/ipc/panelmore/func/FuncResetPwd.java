/*
 * Adds a plain button for resetting the device password, shown only when the device reports the
 * nvr_pwd_reset data point. The camera manager is held only for that support check, and tap
 * handling is left to DevFunc.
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
 * 重置设备密码
 *
 *
 */
public class FuncResetPwd extends DevFunc {

    private IThingMqttCameraDeviceManager thingMqttCameraDeviceManager;

    public FuncResetPwd(int changeDisplayWhat, IThingMqttCameraDeviceManager thingMqttCameraDeviceManager) {
        super(changeDisplayWhat);
        this.thingMqttCameraDeviceManager = thingMqttCameraDeviceManager;
    }

    @Override
    public boolean isSupport() {
        // A null manager makes the button unsupported instead of throwing.
        return thingMqttCameraDeviceManager != null && thingMqttCameraDeviceManager.querySupportByDPCode("nvr_pwd_reset");
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_reset_pwd;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.RESET_PWD.getName();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        // One button and no spacer; unlike the restart and remove buttons it is not bold.
        basicItems.add(DelegateUtil.generateButtonItem(getId(), context.getString(getNameResId())));
        return basicItems;
    }

}

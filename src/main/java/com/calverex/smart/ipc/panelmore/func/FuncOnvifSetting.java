/*
 * Adds one clickable row that leads to the ONVIF settings. It is keyed by the ON_VIF dynamic
 * setting name and appears only when the camera manager reports support for the onvif_switch DP.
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

/**
 * @desc: onvif设置
 */
public class FuncOnvifSetting extends DevFunc {

    /**
     * Set once in the constructor and read only by isSupport.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncOnvifSetting(int fatherFuncType, IThingMqttCameraDeviceManager thingCameraDevice) {
        super(fatherFuncType);
        this.mThingCamera = thingCameraDevice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // A single row with an empty subtitle and no check mark, placed in the middle of its
        // group.
        list.add(DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));

        return list;
    }

    @Override
    public String dynamicTypeName() {
        // Taken from the shared DynamicSettingItemName enum rather than a literal, so it matches
        // other users of that name.
        return DynamicSettingItemName.ON_VIF.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_onvif;
    }

    @Override
    public boolean isSupport() {
        // A null camera manager hides the row instead of throwing.
        return mThingCamera != null && mThingCamera.querySupportByDPCode("onvif_switch");
    }
}

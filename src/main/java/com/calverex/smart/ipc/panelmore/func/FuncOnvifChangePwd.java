/*
 * Adds a spacer and then one clickable row that opens the ONVIF password change flow. The row
 * appears only when the camera manager reports support for the onvif_change_pwd DP.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : onvif修改密码
 */
public class FuncOnvifChangePwd extends DevFunc {

    /**
     * Set once in the constructor; only isSupport checks it for null.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncOnvifChangePwd(int fatherFuncType, IThingMqttCameraDeviceManager thingCameraDevice) {
        super(fatherFuncType);
        this.mThingCamera = thingCameraDevice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The spacer comes first, so the password row starts a new visual group.
        list.add(new SpaceItem());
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
        // A fixed key that names this row's dynamic setting type.
        return "camerasetting_onvif_change_pwd";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_onvif_change_pwd;
    }

    @Override
    public boolean isSupport() {
        // A null camera manager hides the row instead of throwing.
        return mThingCamera != null && mThingCamera.querySupportByDPCode("onvif_change_pwd");
    }
}

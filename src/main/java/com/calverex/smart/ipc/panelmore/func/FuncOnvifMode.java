/*
 * Shows one clickable row for the ONVIF IP type. Its subtitle is derived from the
 * onvif_iptype_config DP, and tapping it leads to the choice made in FuncOnvifModeChoose. The row
 * appears only when that DP is supported.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : Onvif模式
 */
public class FuncOnvifMode extends DevFunc {

    /**
     * Set once in the constructor; the list builder uses it without a null check.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncOnvifMode(int fatherFuncType, IThingMqttCameraDeviceManager thingCameraDevice) {
        super(fatherFuncType);
        this.mThingCamera = thingCameraDevice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        String value;
        // Read as an Integer, which can be null when the device has not reported the DP.
        Integer currentOnvifMode = mThingCamera.queryValueByDPCode("onvif_iptype_config", Integer.class);
        // Only the value 1 gives the static label. Any other value, and null, falls to dynamic: 0
        // shows dynamic, and so does a missing DP.
        if(currentOnvifMode != null && currentOnvifMode == 1) {
            value = context.getString(R.string.onvif_ip_type_static);
        } else {
            value = context.getString(R.string.onvif_ip_type_dynamic);
        }

        // Unlike the other clickable rows in this package, this one passes an extra trailing true
        // and carries the current mode as its subtitle.
        list.add(DelegateUtil.generateCheckClickItem(
                getId(),
                context.getString(getNameResId()),
                value,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true,
                true));

        return list;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_onvif_mode";
    }

    @Override
    public int getNameResId() {
        return R.string.onvif_ip_type_config;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.querySupportByDPCode("onvif_iptype_config");
    }
}

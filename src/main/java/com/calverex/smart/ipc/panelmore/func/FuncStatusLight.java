/*
 * Shows and toggles the device status indicator light as a single switch row. It uses only the
 * camera manager held by DpFunc. The display method and getCurrentValue both read
 * isIndicatorLightOpen, isSupport asks isSupportIndicatorLight, and onOperate writes changes with
 * enableIndicatorLight. No method checks the manager for null, so a non-null manager is required.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态灯
 */

public class FuncStatusLight extends DpFunc {

    public FuncStatusLight(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The list has a single switch with no spacer before it.
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                mIThingSmartCamera.isIndicatorLightOpen()));

        return list;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportIndicatorLight();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {
        // isOn is forwarded unchanged to the manager.
        mIThingSmartCamera.enableIndicatorLight(isOn);
    }

    @Override
    public Object getCurrentValue() {
        // Returns a Boolean from the same call that sets the switch state in the display method.
        return mIThingSmartCamera.isIndicatorLightOpen();
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, "INDICATOR_LIGHT", which keeps it apart from the
        // "STATION_INDICATOR" row.
        return CameraNotifyModel.ACTION.INDICATOR_LIGHT.name();
    }


    @Override
    public int getNameResId() {
        // Uses the same label resource as FuncStationIndicatorLight.
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public String getDescribe(Context context) {
        // Returns an empty string rather than null, unlike FuncStationIndicatorLight.
        return "";
    }

}

/*
 * Adds a single clickable row that opens the doorbell voice message settings, shown only when the
 * device declares the "leave_message" data point. Unlike the switch and length rows, support here
 * depends on the data point existing, not on its current value, so the entry stays visible while
 * voice messages are off.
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

public class DoorbellMessageFun extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;

    public DoorbellMessageFun(IThingMqttCameraDeviceManager thingCamera,int funcType) {
        super(funcType);
        mThingCamera = thingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The row has an empty subtitle and no check state; no onOperate is defined in this class,
        // so click handling comes from DevFunc.
        CheckClickItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        items.add(checkClickItem);
        return items;
    }

    @Override
    public int getNameResId() {
        return R.string.doorbell_vmsg_conf;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.querySupportByDPCode("leave_message");
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.DOORBELL_MESSAGE.getName();
    }
}

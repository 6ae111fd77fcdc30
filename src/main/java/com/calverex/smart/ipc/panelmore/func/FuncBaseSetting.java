/*
 * Entry row for the basic-features group. Its visibility is derived: isSupport asks
 * CameraFuncModel for this device's basic function list and shows the row if any entry in it
 * reports support. The row itself is a single clickable item with the group title and no
 * description.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraFuncModel;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础功能模块
 */
public class FuncBaseSetting extends DevFunc {
    /**
     * Device id used to fetch the basic function list.
     */
    private final String mDevId;
    /**
     * Camera manager passed along to CameraFuncModel when building that list.
     */
    private final IThingMqttCameraDeviceManager mMQTTCamera;

    public FuncBaseSetting(String devId, IThingMqttCameraDeviceManager thingSmartCamera, int type) {
        super(type);
        this.mDevId = devId;
        this.mMQTTCamera = thingSmartCamera;
    }

    @Override
    public boolean isSupport() {
        // The list is requested on every call, so the answer follows whatever that list currently
        // contains.
        List<ICameraFunc> funcList = CameraFuncModel.getBasicFuncList(mDevId, mMQTTCamera);
        // Stays false for an empty list or when no entry is supported.
        boolean isSupport = false;
        // 如果有一个功能支持，有显示基础功能
        for (ICameraFunc func : funcList) {
            // Stops at the first supported function, since one is enough to show the group.
            if (func.isSupport()) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.BASIC_FUNC.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_feature_list;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Holds the resolved title string, not a resource id.
        String nameResId = context.getString(getNameResId());

        list.add(DelegateUtil.generateCheckClickItem(getId(),
                nameResId, "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }
}

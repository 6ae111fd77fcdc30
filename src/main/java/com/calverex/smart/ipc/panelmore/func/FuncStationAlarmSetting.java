/*
 * Adds a single clickable row for the station's detection settings. The row is keyed by the number
 * given to DevFunc and matched to a dynamic setting through dynamicTypeName. The device manager is
 * kept only to decide whether the row is supported.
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

public class FuncStationAlarmSetting extends DevFunc{

    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationAlarmSetting(int iFuncNumber, IThingMqttCameraDeviceManager mThingCamera) {
        super(iFuncNumber);
        this.mThingCamera = mThingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        // The row has an empty subtitle and check status NONE, so only its id and title set it
        // apart.
        itemList.add(DelegateUtil.generateCheckClickItem(getId(),context.getString(getNameResId()),"", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE,true));
        return itemList;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_detection_pir;
    }

    @Override
    public boolean isSupport() {
        // The row is hidden when no device manager was passed or when it lacks station detection
        // support.
        return mThingCamera != null && mThingCamera.isSupportStationDetection();
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.STATION_DETECTION.getName();
    }
}

/*
 * Shows and toggles the station status indicator light as a single switch row. The display method
 * reads isStationIndicatorOpen for the switch state, isSupport asks
 * isSupportStationIndicatorLight, and onOperate writes changes with enableStationIndication. The
 * same manager is stored both here and in DpFunc's mIThingSmartCamera. getCurrentValue reads
 * through DpFunc's copy, while the other methods read through this field. No path checks for null,
 * so the constructor needs a non-null manager.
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
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * 基站设置指示灯
 */

public class FuncStationIndicatorLight extends DpFunc {

    /**
     * Second reference to the manager passed to DpFunc; the display, support and operate methods
     * read through it.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncStationIndicatorLight(IThingMqttCameraDeviceManager camera) {
        super(camera);
        this.mThingCamera = camera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The list has a single switch with no spacer, unlike the station switch rows that add a
        // SpaceItem first.
        list.add(DelegateUtil.generateSwitchItem(getId(),
                context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE,
                mThingCamera.isStationIndicatorOpen()));

        return list;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera.isSupportStationIndicatorLight();
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isOn, Handler handlerMsg) {
        // isOn is forwarded as-is, with no null check on the manager.
        mThingCamera.enableStationIndication(isOn);
    }

    @Override
    public Object getCurrentValue() {
        // Returns a Boolean, read through the DpFunc field rather than mThingCamera.
        return mIThingSmartCamera.isStationIndicatorOpen();
    }

    @Override
    public String getId() {
        // The id is the enum constant's name, "STATION_INDICATOR".
        return CameraNotifyModel.ACTION.STATION_INDICATOR.name();
    }

    @Override
    public int getNameResId() {
        // Shares its label resource with FuncStatusLight, so both rows show the same title.
        return R.string.ipc_basic_status_indicator;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.LIGHT.getName();
    }

    @Override
    public String getDescribe(Context context) {
        // Returns null, unlike FuncStatusLight, which returns an empty string.
        return null;
    }
}

/*
 * Entry row for the detection settings screen. It holds no value of its own. isSupport ORs
 * together a set of detection-related capability checks, so the row appears if any one sub-feature
 * exists. The list holds a single clickable item with the detection title.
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
 * 侦测设置入口
 */
public class FuncBaseMotionMonitor extends DevFunc {
    //入口
    private IThingMqttCameraDeviceManager mThingCamera;

    /**
     * Type goes to DevFunc, and the camera manager is kept for the capability checks in isSupport.
     */
    public FuncBaseMotionMonitor(int type, IThingMqttCameraDeviceManager thingCamera) {
        super(type);
        mThingCamera = thingCamera;
    }

    /**
     * A null camera gives false before any query. Otherwise the checks stop at the first true one,
     * so later ones run only when earlier ones fail. The checks mix typed capability methods with
     * raw DP-code lookups such as motion_area_switch and decibel_switch, and motion_tracking is
     * queried on the PTZ manager rather than on the camera.
     */
    @Override
    public boolean isSupport() {

        //这里只要有支持的子项就该显示
        return mThingCamera != null
                && (mThingCamera.isSupportMotionMonitor()
                || mThingCamera.isSupportMotionMonitorSensitivity()
                || mThingCamera.querySupportByDPCode("motion_area_switch")
                || mThingCamera.getPTZManager().querySupportByDPCode("motion_tracking")
                || mThingCamera.isSupportHumanFilter()
                || mThingCamera.isSupportPetFilter()
                || mThingCamera.isSupportObjectOutline()
                || mThingCamera.querySupportByDPCode("decibel_switch")
                || mThingCamera.isSupportSoundSensitivity()
                || mThingCamera.isSupportCRYSoundSwitch()

                || mThingCamera.isSupportMotionMonitorAllTimeOpen()
                || mThingCamera.isSupportMotionMonitorSeparation()
                || mThingCamera.isSupportTriggerSiren()
        );
    }

    @Override
    public String dynamicTypeName() {
        // Key from DynamicSettingItemName identifying the detection entry in dynamic layouts.
        return DynamicSettingItemName.DETECT.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_detected_feature_list;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        // No description, because the row only leads into the detection sub-settings.
        list.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));

        return list;
    }
}

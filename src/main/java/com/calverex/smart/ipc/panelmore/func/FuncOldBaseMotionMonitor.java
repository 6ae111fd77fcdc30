/*
 * Adds one clickable row to the settings list that opens the motion detection settings. The row
 * appears only when the camera manager reports support for motion monitor time pieces.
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
 * @desc : 动检检测(旧)
 */
@Deprecated
public class FuncOldBaseMotionMonitor extends DevFunc {

    /**
     * Set once in the constructor and read only by isSupport.
     */
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncOldBaseMotionMonitor(int fatherFuncType, IThingMqttCameraDeviceManager thingCameraDevice) {
        super(fatherFuncType);
        this.mThingCamera = thingCameraDevice;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // One row with an empty subtitle and no check mark, placed in the middle of its group.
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
        // No dynamic type name is given for this entry.
        return null;
    }

    @Override
    public String getId() {
        return "FuncOldBaseMotionMonitor";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_motion_settings;
    }

    @Override
    public boolean isSupport() {
        // The camera manager passed to the constructor must be non-null, because it is
        // dereferenced here without a check.
        return mThingCamera.isSupportMotionMonitorTimePiece();
    }
}

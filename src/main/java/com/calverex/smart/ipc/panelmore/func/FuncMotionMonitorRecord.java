/*
 * Switch row for recording on motion detection, followed by a title item with explanatory text.
 * The id is the MOTION_MONITOR action name. The state comes from isMotionMonitorRecordOpen, and
 * any operation writes isOpen through enableMovementCheckRecord. None of its methods null-check
 * the camera, so it must be built with a non-null one.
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

public class FuncMotionMonitorRecord extends DpFunc {

    public FuncMotionMonitorRecord(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getDescribe(Context ctx) {
        return ctx.getString(R.string.ipc_sdcard_motion_record);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        // The id and operate type are ignored; every operation sets recording to isOpen.
        mIThingSmartCamera.enableMovementCheckRecord(isOpen);
    }


    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getNameResId() {
        // Returns 0 because the switch title comes from getDescribe.
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Unlike the other items, there is no null check here, so even the support query needs a
        // camera.
        return mIThingSmartCamera.isSupportMotionMonitorRecord();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        result.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isMotionMonitorRecordOpen()));
        // A title item with an empty id holds the help text under the switch.
        result.add(DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_sdcard_motion_record_text)));
        return result;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isMotionMonitorRecordOpen();
    }

    private static final String ID = CameraNotifyModel.ACTION.MOTION_MONITOR.name();
}

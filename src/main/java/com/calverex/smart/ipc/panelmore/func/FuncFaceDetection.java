/*
 * Backs the face detection switch. The switch state is read from the ipc_face_detection data
 * point. Toggling publishes the new state to the same point, using the base class's common
 * callback with the main handler. On devices that have a motion_switch point but no ipc_alarm_ind
 * point, visibility also depends on whether motion detection is on.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类说明：人脸侦测
 * </p>
 */
public class FuncFaceDetection extends DpFunc {

    public FuncFaceDetection(int menuKey, int muneValue, IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(menuKey, muneValue, cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Boolean.TRUE.equals turns a null or false query result into false, so a missing value
        // shows the switch off.
        boolean faceDetection = Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("ipc_face_detection",Boolean.class));
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, faceDetection));
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean idp, Handler mainHandler) {
        if (mIThingSmartCamera != null) {
            // Writes idp, the switch's new state; value and type are not read.
            mIThingSmartCamera.publishDP("ipc_face_detection",idp, genCommonCallBack(mainHandler));
        }
    }

    @Override
    public boolean isSupport() {
        if (null == mIThingSmartCamera) return false;
        // Example: a device with motion_switch but without ipc_alarm_ind whose motion switch is
        // off hides this switch even if it supports ipc_face_detection; once motion is on, face
        // detection support alone decides.
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")
                && mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            return mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("ipc_face_detection");
        } else {
            // Devices that have ipc_alarm_ind, or lack motion_switch, depend only on face
            // detection support.
            return mIThingSmartCamera.querySupportByDPCode("ipc_face_detection");
        }
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return "FuncFaceDetection";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_face_detection;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }
}

/*
 * Switch row for the camera's mirror setting, reading its state from isMirrorEnable and writing it
 * through enableMirror. The row's id is the FRAME_DIRECTION action name. After any operation, a
 * fixed message is sent to the handler if one is given.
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

public class FuncMirror extends DpFunc {

    public FuncMirror(IThingMqttCameraDeviceManager camera) {
        super(camera);
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.FRAME_DIRECTION.name();
    }

    @Override
    public String getDescribe(Context ctx) {
        return "";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Only SWITCH changes the mirror; other types go straight to the handler message.
            mIThingSmartCamera.enableMirror(isOpen);
        }
        if (mHandler != null) {
            // The message code is fixed here, not passed in, and is sent for every operation type
            // when the handler is non-null.
            mHandler.sendEmptyMessage(130);
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        // No null check on the camera here or in getCurrentValue, so both rely on isSupport having
        // found a non-null camera.
        result.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, mIThingSmartCamera.isMirrorEnable()));
        return result;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_picture_flip;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportMirror();
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.isMirrorEnable();
    }

}

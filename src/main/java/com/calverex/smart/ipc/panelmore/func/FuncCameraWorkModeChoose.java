/*
 * Offers the camera's two work modes, low power and continuous, as a pair of check rows and
 * reports the pick through a handler. Rows come from parallel arrays of titles, hints, modes and
 * positions that are indexed together. Each row id is the class tag followed by the mode's
 * data-point value, and a row is checked when that value equals the camera's current mode value.
 * onOperate cuts the tag off the tapped id and posts message 1000 with the remaining mode value,
 * so the handler, not this class, applies the change.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncCameraWorkModeChoose extends DpFunc {
    private static final String TAG = "FuncCameraWorkModeChoose";

    public FuncCameraWorkModeChoose(IThingMqttCameraDeviceManager mTuyaCameraDevice) {
        super(mTuyaCameraDevice);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportCameraMode();
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        final List<IDisplayableItem> mList = new ArrayList<>();
        // Index 0 of every array is low power with position START and index 1 is continuous with
        // END. The loop runs to title.length, so all four arrays must stay the same length and
        // order.
        String[] title = {context.getString(R.string.ipc_settings_camera_mode_save),
                context.getString(R.string.ipc_settings_camera_mode_continue)};
        String[] describe = {context.getString(R.string.ipc_settings_camera_mode_save_hint),
                context.getString(R.string.ipc_settings_camera_mode_continue_hint)};
        CameraWorkMode[] name={CameraWorkMode.LOW_POWER,CameraWorkMode.CONTINUOUS};
        NormaItem.LOCATE[] locates = {NormaItem.LOCATE.START, NormaItem.LOCATE.END};

        for (int i = 0; i < title.length; i++) {
            final CameraWorkMode mode = name[i];
            // Row id example: for a mode whose data-point value is v, the id is TAG + v, which
            // onOperate reverses.
            mList.add(DelegateUtil.generateCheckItem(getId()+mode.getDpValue(),
                    title[i],
                    describe[i],
                    locates[i],
                    mode.getDpValue().equals(mIThingSmartCamera.getCameraModeValue())));
        }
        return mList;
    }

    @Override
    public void onOperate(String itemID, ICameraFunc.OPERATE_TYPE type, boolean value, final Handler handler) {
        // Recovers the mode's data-point value by removing the tag prefix; the id must begin with
        // the tag.
        String decString = itemID.substring(getId().length());
        Message msg = new Message();
        // The mode value travels as msg.obj, and the handler is expected to act on it.
        msg.what = 1000;
        msg.obj = decString;
        handler.sendMessage(msg);
    }

}

/*
 * Builds the sensitivity rows from one FuncSoundSensitivityMode and routes ticks on them to it.
 * That func starts the change, and its outcome arrives as a CameraNotifyModel event, which becomes
 * a handler message. mData is one list that each getListShowData clears, refills and returns, so
 * an earlier result held by a caller changes with it.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSoundSensitivityMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound sensitivity page over the camera's decibel_sensitivity data point (FuncSoundSensitivityMode's rows); a
 * ticked level is published by the device manager, whose answer comes on the camera event bus (1101 taken, 1102 refused).
 */
public class CameraSoundSensitivityModel extends BasePanelMoreModel {

    private final FuncSoundSensitivityMode mFunc;
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSoundSensitivityModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFunc = new FuncSoundSensitivityMode(mMQTTCamera);
    }

    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        // The spacer is added first, even without support, so the list is never empty.
        mData.add(new SpaceItem());
        if (mMQTTCamera != null && mFunc.isSupport()) {
            mData.addAll(mFunc.getDisplayableItemClassType(mContext));
        }
        return mData;
    }

    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        // A null id, or one that does not start with the func's id, is ignored.
        if (id != null && id.startsWith(mFunc.getId())) {
            mFunc.onOperate(id, type, checked, mHandler);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // Only sensitivity events for this device are answered. An event with a null device id or
        // another action gets only the base handling.
        if (model.getAction() == CameraNotifyModel.ACTION.SOUND_SENSITIVITY
                && model.getDevId() != null && model.getDevId().equals(getDevId())) {
            mHandler.sendEmptyMessage(model.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 1101 : 1102);
        }
    }
}

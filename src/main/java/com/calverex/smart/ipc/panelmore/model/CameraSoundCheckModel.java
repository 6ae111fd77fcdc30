package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncChangeSoundSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncSoundCheckSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The sound detection page: its switch (decibel_switch) and, while it is on, its sensitivity. A change's answer
 * comes on the camera event bus: 120 taken, 119 refused, then 112 shows the list again; a data point the device
 * reports shows it again too (112).
 */
public class CameraSoundCheckModel extends BasePanelMoreModel {

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final FuncSoundCheckSwitch mSwitch;

    public CameraSoundCheckModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mSwitch = new FuncSoundCheckSwitch(mMQTTCamera);
        mFuncList.add(mSwitch);
        mFuncList.add(new FuncChangeSoundSensitivity(mMQTTCamera));
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        boolean open = Boolean.TRUE.equals(mSwitch.getCurrentValue());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport() && (func == mSwitch || open)) {
                data.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return data;
    }

    /** The row's function (its id or the id's start), told what the user did. */
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOn) {
        for (ICameraFunc func : mFuncList) {
            if (id.startsWith(func.getId())) {
                func.onOperate(id, type, isOn, mHandler);
                return;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        mHandler.sendEmptyMessage(112);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (getDevId().equals(model.getDevId()) && (model.getAction() == CameraNotifyModel.ACTION.SOUND_SWITCH
                || model.getAction() == CameraNotifyModel.ACTION.SOUND_SENSITIVITY)) {
            mHandler.sendEmptyMessage(model.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 120 : 119);
            mHandler.sendEmptyMessage(112);
        }
    }
}

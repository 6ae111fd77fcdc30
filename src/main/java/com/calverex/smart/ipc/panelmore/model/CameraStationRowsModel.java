package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The base station's settings lists: the rows of the functions the station supports; a switch or click goes to the
 * row's function, a slider's value is published by the list (publishSeek). The station's answers: 1010 the list
 * changed (a data point reported, a change taken), 1011 a change refused.
 */
abstract class CameraStationRowsModel extends BasePanelMoreModel implements ICameraStationDetectionAlarmModel {

    protected final List<ICameraFunc> mFuncList = new ArrayList<>();

    CameraStationRowsModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
    }

    /** The actions the station answers this list's changes under. */
    abstract boolean isOwnAction(CameraNotifyModel.ACTION action);

    /** Publishes the value of the slider of the row whose id is given; false when the row has none. */
    abstract boolean publishSeek(String id, int value);

    @Override
    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> data = new ArrayList<>();
        data.add(new SpaceItem());
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                data.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return data;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOn) {
        for (ICameraFunc func : mFuncList) {
            if (id != null && id.startsWith(func.getId())) {
                func.onOperate(id, type, isOn, mHandler);
                return;
            }
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, int value) {
        if (type != ICameraFunc.OPERATE_TYPE.SEEK || !publishSeek(id, value)) {
            mHandler.sendEmptyMessage(1010);
        }
    }

    protected void publish(String dpCode, Object value) {
        mMQTTCamera.publishDP(dpCode, value, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1010);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1011);
            }
        });
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        mHandler.sendEmptyMessage(1010);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        if (getDevId().equals(model.getDevId()) && isOwnAction(model.getAction())) {
            mHandler.sendEmptyMessage(model.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 1010 : 1011);
        }
    }
}

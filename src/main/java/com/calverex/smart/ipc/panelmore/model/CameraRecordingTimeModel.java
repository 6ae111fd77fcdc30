/*
 * One func builds the duration rows. Clicks and switches are routed to that func, while a ticked
 * duration is published here from the row id itself. Only reports of ipc_recording_time rebuild
 * the page.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncSelectRecordingTime;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording duration page over the camera's ipc_recording_time data point: the durations its schema offers, the
 * camera's ticked; a ticked one is published (1001 taken, 1002 refused); the device's report shows them again (1000).
 */
public class CameraRecordingTimeModel extends BasePanelMoreModel implements ICameraRecordingTimeModel {
    private static final String DP_RECORDING_TIME = "ipc_recording_time";

    private final FuncSelectRecordingTime mFunc;
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraRecordingTimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mFunc = new FuncSelectRecordingTime(mMQTTCamera);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        // The same list is reused on each call, and no SpaceItem leads it.
        mData.clear();
        if (mFunc.isSupport()) {
            mData.addAll(mFunc.getDisplayableItemClassType(mContext));
        }
        return mData;
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Other data point codes are ignored, and the base class's handler is not called.
        if (DP_RECORDING_TIME.equals(dpCode)) {
            mHandler.sendEmptyMessage(1000);
        }
    }

    @Override
    public void onOperateClickItem(String id) {
        if (mFunc.getId().equals(id)) {
            // A click carries no state, so false is passed as the status.
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    /** The switch rows of this page: none but its func's. */
    public void onOperateSwitchItem(String id, boolean isOpen) {
        // Ids are matched exactly here, unlike the prefix match in onOperate.
        if (mFunc.getId().equals(id)) {
            mFunc.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status) {
        if (id != null && id.startsWith(mFunc.getId())) {
            // The value published is the part of the row id after the func's id: for a row id made
            // of the func's id followed by 60, the string 60 is sent. type and status are not
            // used.
            mMQTTCamera.publishDP(DP_RECORDING_TIME, id.substring(mFunc.getId().length()), new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    mHandler.sendEmptyMessage(1001);
                }

                @Override
                public void onPublishDpsFail(String code, String msg) {
                    mHandler.sendEmptyMessage(1002);
                }
            });
        }
    }

    @Override
    public void onProgressChanged(String id, int progress, IPublishDpsCallback callback) {
    }
}

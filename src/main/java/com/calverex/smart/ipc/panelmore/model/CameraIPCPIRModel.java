/*
 * The switch and sensitivity funcs are held separately because the sensitivity row depends on the
 * switch. The list is built new on each call from the switch's support and the camera's PIR state.
 * Switch changes go through the switch func and their answer comes back on the event bus, while
 * sensitivity is published here directly. Both paths end in 120 or 119, followed by 112.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncIPCPIRSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncIPCPIRSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's own PIR page: its switch and, while it is on, its sensitivity slider (published as the slider
 * stops). A change's answer: 120 taken, 119 refused, then 112 shows the list again; a data point the device reports
 * shows it again too (112).
 */
public class CameraIPCPIRModel extends BasePanelMoreModel {

    private final FuncIPCPIRSwitch mSwitch;
    private final FuncIPCPIRSensitivity mSensitivity;

    public CameraIPCPIRModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mSwitch = new FuncIPCPIRSwitch(mMQTTCamera, 0);
        mSensitivity = new FuncIPCPIRSensitivity(mMQTTCamera);
    }

    /**
     * A new list is returned on each call and, unlike the other pages, no SpaceItem is added.
     */
    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> data = new ArrayList<>();
        if (mSwitch.isSupport()) {
            data.addAll(mSwitch.getDisplayableItemClassType(mContext));
        }
        // There are three cases. With no switch supported, sensitivity shows on its own. With the
        // switch supported and the PIR closed, only the switch shows. With the switch supported
        // and open, both show.
        if (mSensitivity.isSupport() && (!mSwitch.isSupport() || mMQTTCamera.isIpcPIROpen())) {
            data.addAll(mSensitivity.getDisplayableItemClassType(mContext));
        }
        return data;
    }

    public void onSwitched(String id, boolean isOpen) {
        // Ids other than the switch's id are ignored.
        if (mSwitch.getId().equals(id)) {
            mSwitch.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen, mHandler);
        }
    }

    public void onProgressChanged(String id, int progress) {
        if (!mSensitivity.getId().equals(id)) {
            return;
        }
        // The progress is sent as given. Either answer is followed by 112, so the list is rebuilt
        // from the camera's current state.
        mMQTTCamera.publishDP(MqttIPCCameraDeviceManager.DP_IPC_PIR_SENSITIVITY, progress, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(120);
                mHandler.sendEmptyMessage(112);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(119);
                mHandler.sendEmptyMessage(112);
            }
        });
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        super.onDeviceDpUpdate(dpCode);
        mHandler.sendEmptyMessage(112);
    }

    @Override
    public void onEventMainThread(CameraNotifyModel model) {
        super.onEventMainThread(model);
        // getDevId() is the receiver here, so an event with a null device id does not match. Only
        // IPC_PIR events for this camera are counted.
        if (getDevId().equals(model.getDevId()) && model.getAction() == CameraNotifyModel.ACTION.IPC_PIR) {
            mHandler.sendEmptyMessage(model.getStatus() == CameraNotifyModel.STATUS_SUCCESS ? 120 : 119);
            mHandler.sendEmptyMessage(112);
        }
    }
}

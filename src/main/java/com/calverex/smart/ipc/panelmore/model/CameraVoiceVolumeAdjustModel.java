/*
 * Builds the sound page's rows from the speaker volume func and the mic sensitivity func, in that
 * order, skipping unsupported ones. A volume slider move does not go through its func:
 * setDeviceVolume is called here directly. A click goes to the func whose id matches exactly.
 * mData is cleared and refilled on each call and returned, so callers share it.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.FuncVoiceMicSensitivity;
import com.calverex.smart.ipc.panelmore.func.FuncVolumeAdjust;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device sound page over the camera: its speaker volume (a moved slider is published: 1 taken, 2 refused with
 * the reason) and its microphone sensitivity row (a click: 1412, its page). A report of either shows them again (1).
 */
public class CameraVoiceVolumeAdjustModel extends BasePanelMoreModel implements ICameraVoiceVolumeAdjust {
    private final List<ICameraFunc> mFuncs = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public CameraVoiceVolumeAdjustModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mFuncs.add(new FuncVolumeAdjust(mMQTTCamera));
        mFuncs.add(new FuncVoiceMicSensitivity(1412, mMQTTCamera));
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        for (ICameraFunc func : mFuncs) {
            if (func.isSupport()) {
                mData.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }

    @Override
    public void onProgressChanged(String id, int progress) {
        // Other sliders are ignored, since only the volume has a publish path here.
        if (!FuncVolumeAdjust.ID.equals(id)) {
            return;
        }
        mMQTTCamera.setDeviceVolume(progress, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                // A refusal carries the camera's code and message in a Result as the message
                // object, under what 2.
                mHandler.sendMessage(MessageUtil.getMessage(2, new Result(code, msg)));
            }
        });
    }

    @Override
    public void onOperateClickItem(String id) {
        for (ICameraFunc func : mFuncs) {
            // An exact id match is needed, not a prefix match. The first match ends the search.
            if (func.getId().equals(id)) {
                func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
                return;
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Sent for any reported data point, so both rows are redrawn.
        mHandler.sendEmptyMessage(1);
    }
}

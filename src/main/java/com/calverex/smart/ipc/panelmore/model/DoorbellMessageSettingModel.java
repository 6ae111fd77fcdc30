/*
 * Builds the five message-setting functions once, in the constructor. Each gets a support flag
 * read from the camera's data points, and the list shows the supported ones in order. Clicks and
 * checks go to every func whose id matches exactly, and slider moves go only to
 * CallMissTimeoutFun. Support is read only at construction, so a change in the device's data
 * points needs a new model.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.panelmore.func.CallMissTimeoutFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageLengthFun;
import com.calverex.smart.ipc.panelmore.func.DoorbellMessageSwitchFun;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerFun;
import com.calverex.smart.ipc.panelmore.func.VoiceManagerSetFun;

import java.util.ArrayList;
import java.util.List;

/**
 * The doorbell's visitor message settings: the leave_message switch, the message length (104 opens its page), the
 * missed-call timeout slider, the voice library (105) and the voice chosen (106). A switch or slider publishes its DP
 * (102 taken, 103 refused); the camera's report: 101.
 */
public class DoorbellMessageSettingModel extends BasePanelMoreModel {
    private final List<ICameraFunc> mFuncs = new ArrayList<>();

    public DoorbellMessageSettingModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        // Without a camera the list stays empty, so no rows show and no action reaches a func.
        if (mMQTTCamera == null) {
            return;
        }
        // Read once and given to both voice rows, so the library row and the chosen-voice row show
        // or hide together.
        boolean voiceLibrary = mMQTTCamera.querySupportByDPCode("voice_message_set");
        mFuncs.add(new DoorbellMessageSwitchFun(mMQTTCamera, mMQTTCamera.querySupportByDPCode("leave_message")));
        mFuncs.add(new DoorbellMessageLengthFun(mMQTTCamera, 104, mMQTTCamera.querySupportByDPCode("leave_message_length")));
        mFuncs.add(new CallMissTimeoutFun(mMQTTCamera, mMQTTCamera.querySupportByDPCode("call_miss_timeout")));
        mFuncs.add(new VoiceManagerFun(105, voiceLibrary));
        mFuncs.add(new VoiceManagerSetFun(106, mMQTTCamera, voiceLibrary));
    }

    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> items = new ArrayList<>();
        for (ICameraFunc func : mFuncs) {
            if (func.isSupport()) {
                items.addAll(func.getDisplayableItemClassType(mContext));
            }
        }
        return items;
    }

    public void onClick(String id) {
        // A click goes through the same dispatch as a CLICK, with checked false.
        onOperateClickItem(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void onSeekChanged(String id, int progress) {
        for (ICameraFunc func : mFuncs) {
            // Only the timeout func takes a SEEK with an int progress; other ids are ignored.
            if (func instanceof CallMissTimeoutFun && func.getId().equals(id)) {
                ((CallMissTimeoutFun) func).onOperate(id, ICameraFunc.OPERATE_TYPE.SEEK, progress, mHandler);
            }
        }
    }

    public void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc func : mFuncs) {
            // There is no break: every func with this id is told.
            if (func.getId().equals(id)) {
                func.onOperate(id, type, checked, mHandler);
            }
        }
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Sent for any reported data point, unlike the length page, which filters by code.
        mHandler.sendEmptyMessage(101);
    }
}

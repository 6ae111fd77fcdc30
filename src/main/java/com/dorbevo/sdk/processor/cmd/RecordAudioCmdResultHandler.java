/*
 * Answers a record-with-audio on/off request for one device. The stored flag is reported first
 * under SDKConstant.CODE_CACHE. For command type 1, getCamRecordWithAudio is then queried: a
 * state-0 reply is uploaded via DeviceApi.sendRecordAudio, and any other state reports the stored
 * flag with the live code.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class RecordAudioCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        // Logged before the null check, so a missing parameter is recorded too.
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_RECORD_AUDIO", deviceCmdParam);
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // The stored flag, or false when cmdResult is null; final so the callback can fall
            // back to it.
            final boolean isRecordAudioOn = cmdResult != null && cmdResult.getIsRecordAudioOn();
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, isRecordAudioOn, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getCamRecordWithAudio(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // Only state 0 uploads, and then the reported value is the live one;
                        // otherwise it is isRecordAudioOn.
                        if (state == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendRecordAudio(true, DeviceCmdApi.getLoginUser(RecordAudioCmdResultHandler.this.cmdApi), RecordAudioCmdResultHandler.this.deviceId, on));
                        } else {
                            on = isRecordAudioOn;
                        }
                        DeviceCmdApi.dispatchState(RecordAudioCmdResultHandler.this.cmdApi, state, on, RecordAudioCmdResultHandler.this.listener);
                    }
                });
                return;
            }
            // Any type but 1 ends in -1 and false without querying the device.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

/*
 * Reports whether power-on audio playback is switched on. A stored command result supplies a
 * fallback state, and a device query runs only when the cached parameter has type 1. A successful
 * query also sends the new state through DeviceApi.sendPowerOnAudioPlay; a failed one reports the
 * stored state with the device's code.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class PowerOnAudioPlayCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnSwitchStateListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        // Read before the parameter lookup, so even the -1 replies below carry the stored state;
        // with no entity it is false.
        boolean defState = false;
        if (cmdResultEntity != null) {
            defState = cmdResultEntity.getIsPowerOnAudioPlayOn();
        }
        final boolean finalDefState = defState;
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_POWER_ON_AUDIO_PLAY", cmdParam);
        if (cmdParam == null) {
            if (listener != null) {
                listener.onStateInfo(-1, finalDefState);
            }
            return;
        }
        // Unlike the cache-first handlers, this branch sends no early cached callback, so the
        // listener fires once.
        if (cmdParam.getCmdType() == 1) {
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).getPowerOnAudioPlay(deviceId, new OnSwitchStateListener() {
                @Override
                public void onStateInfo(int resultValue, boolean state) {
                    boolean results = state;
                    // Code zero keeps the device's state; other codes fall back to the stored one.
                    if (resultValue == 0) {
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendPowerOnAudioPlay(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, results));
                    } else {
                        results = finalDefState;
                    }
                    if (listener != null) {
                        listener.onStateInfo(resultValue, results);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onStateInfo(-1, finalDefState);
            }
        }
    }
}

/*
 * Answers a sleep on/off request for one device. The stored flag is reported under
 * SDKConstant.CODE_CACHE, and then getSleep is queried for command type 1 only. A state-0 reply is
 * uploaded with DeviceApi.sendSleep and reported, while other states report the stored flag.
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

class SleepCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SLEEP", deviceCmdParam);
        // With no cached parameter the listener gets -1 and false, and nothing is queried.
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // False when cmdResult is null; final so the callback can fall back to it.
            final boolean previousState = cmdResult != null && cmdResult.getIsSleep();
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getSleep(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // For example, state 0 with on true uploads true and reports (0, true),
                        // while state 2 reports (2, previousState) with no upload.
                        if (state == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendSleep(true, DeviceCmdApi.getLoginUser(SleepCmdResultHandler.this.cmdApi), SleepCmdResultHandler.this.deviceId, on));
                        } else {
                            on = previousState;
                        }
                        DeviceCmdApi.dispatchState(SleepCmdResultHandler.this.cmdApi, state, on, SleepCmdResultHandler.this.listener);
                    }
                });
                return;
            }
            // Any type but 1 gets -1 and false without a device query.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

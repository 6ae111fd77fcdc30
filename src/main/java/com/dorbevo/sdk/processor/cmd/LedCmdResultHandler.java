/*
 * Answers an LED on/off request for one device: it reports the stored LED flag under
 * SDKConstant.CODE_CACHE, then queries the device through a call picked by the cached command
 * type. Each live reply goes to DeviceCmdApi.dispatchSwitchState along with the stored flag. A
 * missing parameter or an unhandled type reports -1 and false without a query.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;

class LedCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_LED", deviceCmdParam);
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // This is false both when no result row exists and when the stored flag is off.
            final boolean previousState = cmdResult != null && cmdResult.getIsLedOn();
            // Type 1 reads through getLED, and the early return keeps control from reaching the -1
            // report at the end.
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getLED(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // The live reply and the stored previousState both go to
                        // DeviceCmdApi.dispatchSwitchState.
                        DeviceCmdApi.dispatchSwitchState(LedCmdResultHandler.this.cmdApi, DeviceCmdApi.getLoginUser(LedCmdResultHandler.this.cmdApi), LedCmdResultHandler.this.deviceId, LedCmdResultHandler.this.listener, state, on, previousState);
                    }
                });
                return;
            }
            // Types 3 and 6 read through hubGetLed instead.
            if (deviceCmdParam.getCmdType() == 3 || deviceCmdParam.getCmdType() == 6) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).hubGetLed(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        DeviceCmdApi.dispatchSwitchState(LedCmdResultHandler.this.cmdApi, DeviceCmdApi.getLoginUser(LedCmdResultHandler.this.cmdApi), LedCmdResultHandler.this.deviceId, LedCmdResultHandler.this.listener, state, on, previousState);
                    }
                });
                return;
            }
            // Reached only for types other than 1, 3 and 6.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

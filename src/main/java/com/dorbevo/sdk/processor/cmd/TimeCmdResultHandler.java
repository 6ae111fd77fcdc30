/*
 * Answers a device-time request for one device. It reports the stored SyncTimeResult under
 * SDKConstant.CODE_CACHE with zeroed time fields, then queries getTime for command type 1 or
 * hubGetTime for types 3 and 6. Each live reply, with the stored result, goes through
 * DeviceCmdApi.dispatchTime together with the login user and device id.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.SyncTimeResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetTimeListener;

class TimeCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnGetTimeListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SYNC_TIME", deviceCmdParam);
        // With no cached parameter the listener, if set, gets -1 and zero for timestamp, zone and
        // cur.
        if (deviceCmdParam == null) {
            if (this.listener != null) {
                this.listener.onGetTime(-1, 0, 0.0f, 0);
            }
        } else {
            // Null when no result row exists; final so the callbacks can hand it to dispatchTime.
            final SyncTimeResult previousResult = cmdResult != null ? cmdResult.getSyncTimeResult() : null;
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi cmdApi = this.cmdApi;
                // The cached report carries 0, 0.0f and 0 for timestamp, zone and cur, so the
                // stored time travels only in previousResult.
                DeviceCmdApi.dispatchTime(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), this.deviceId, this.listener, SDKConstant.CODE_CACHE, 0, 0.0f, 0, previousResult);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getTime(this.deviceId, new OnGetTimeListener() {
                    @Override
                    public void onGetTime(int state, int timestamp, float zone, int cur) {
                        DeviceCmdApi cmdApi = TimeCmdResultHandler.this.cmdApi;
                        // The live state, timestamp, zone and cur replace the zeros, and
                        // previousResult goes along unchanged.
                        DeviceCmdApi.dispatchTime(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), TimeCmdResultHandler.this.deviceId, TimeCmdResultHandler.this.listener, state, timestamp, zone, cur, previousResult);
                    }
                });
                return;
            }
            // Types 3 and 6 differ from type 1 only in calling hubGetTime.
            if (deviceCmdParam.getCmdType() == 3 || deviceCmdParam.getCmdType() == 6) {
                DeviceCmdApi cmdApi2 = this.cmdApi;
                DeviceCmdApi.dispatchTime(cmdApi2, DeviceCmdApi.getLoginUser(cmdApi2), this.deviceId, this.listener, SDKConstant.CODE_CACHE, 0, 0.0f, 0, previousResult);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).hubGetTime(this.deviceId, new OnGetTimeListener() {
                    @Override
                    public void onGetTime(int state, int timestamp, float zone, int cur) {
                        DeviceCmdApi cmdApi = TimeCmdResultHandler.this.cmdApi;
                        DeviceCmdApi.dispatchTime(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), TimeCmdResultHandler.this.deviceId, TimeCmdResultHandler.this.listener, state, timestamp, zone, cur, previousResult);
                    }
                });
            } else if (this.listener != null) {
                // Any type but 1, 3 and 6 gets -1 and zeroed fields, and only when a listener is
                // set.
                this.listener.onGetTime(-1, 0, 0.0f, 0);
            }
        }
    }
}

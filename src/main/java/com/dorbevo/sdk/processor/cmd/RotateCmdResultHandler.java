/*
 * Answers an image-rotation on/off request for one device. It reports the stored rotation flag
 * under SDKConstant.CODE_CACHE, then queries getRotateImg for command type 1 or camGetVidRotate
 * for types 2 and 6. Each live reply, together with the stored flag, goes to
 * cmdApi.setSwitchStateRemote rather than being dispatched here.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;

class RotateCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_ROTATE", deviceCmdParam);
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // False when no result row exists; final so both callbacks can pass it on.
            final boolean isRotate = cmdResult != null && cmdResult.getIsRotate();
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, isRotate, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getRotateImg(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // The login user, device id, listener, live state, live value and stored
                        // flag all go to setSwitchStateRemote; this class itself neither uploads
                        // nor dispatches the live reply.
                        RotateCmdResultHandler.this.cmdApi.setSwitchStateRemote(DeviceCmdApi.getLoginUser(RotateCmdResultHandler.this.cmdApi), RotateCmdResultHandler.this.deviceId, RotateCmdResultHandler.this.listener, state, on, isRotate);
                    }
                });
                return;
            }
            // Types 2 and 6 differ from type 1 only in the device call, camGetVidRotate.
            if (deviceCmdParam.getCmdType() == 2 || deviceCmdParam.getCmdType() == 6) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, isRotate, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).camGetVidRotate(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        RotateCmdResultHandler.this.cmdApi.setSwitchStateRemote(DeviceCmdApi.getLoginUser(RotateCmdResultHandler.this.cmdApi), RotateCmdResultHandler.this.deviceId, RotateCmdResultHandler.this.listener, state, on, isRotate);
                    }
                });
                return;
            }
            // Reached for types other than 1, 2 and 6, which get -1 and false.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

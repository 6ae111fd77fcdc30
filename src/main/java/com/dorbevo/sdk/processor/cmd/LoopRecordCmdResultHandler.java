/*
 * Answers a loop-recording on/off request for one device from a stored result and a live query.
 * Once the cached DeviceCmdParam is found, the stored flag is reported under
 * SDKConstant.CODE_CACHE, then getLoopRecord (type 1) or hubGetLoopRec (types 3 and 6) is called.
 * A live state of 0 is uploaded with DeviceApi.sendLoopRecord and reported; other states report
 * the stored flag with the live state code.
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

class LoopRecordCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        // Logged before the null check, so missing parameters are recorded too.
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_LOOP_RECORD", deviceCmdParam);
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // Final so the anonymous callbacks can read it; it is false when cmdResult is null.
            final boolean previousState = cmdResult != null && cmdResult.getIsLoopRecordOn();
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getLoopRecord(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // Only a state-0 reply is uploaded. For example, state 0 with on true
                        // sends true, while state -1 keeps previousState and uploads nothing.
                        if (state == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendLoopRecord(true, DeviceCmdApi.getLoginUser(LoopRecordCmdResultHandler.this.cmdApi), LoopRecordCmdResultHandler.this.deviceId, on));
                        } else {
                            on = previousState;
                        }
                        DeviceCmdApi.dispatchState(LoopRecordCmdResultHandler.this.cmdApi, state, on, LoopRecordCmdResultHandler.this.listener);
                    }
                });
                return;
            }
            // Types 3 and 6 take the same steps through hubGetLoopRec; each branch returns, so the
            // -1 report below runs only for other types.
            if (deviceCmdParam.getCmdType() == 3 || deviceCmdParam.getCmdType() == 6) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).hubGetLoopRec(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        if (state == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendLoopRecord(true, DeviceCmdApi.getLoginUser(LoopRecordCmdResultHandler.this.cmdApi), LoopRecordCmdResultHandler.this.deviceId, on));
                        } else {
                            on = previousState;
                        }
                        DeviceCmdApi.dispatchState(LoopRecordCmdResultHandler.this.cmdApi, state, on, LoopRecordCmdResultHandler.this.listener);
                    }
                });
                return;
            }
            // There is no query for this type, so the listener gets -1 with false.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

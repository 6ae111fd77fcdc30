/*
 * Answers a motion-tracking on/off request for one device. It reports the stored flag under
 * SDKConstant.CODE_CACHE and queries getMotionTrack for command type 1 only. A live state of 0 is
 * uploaded with DeviceApi.sendMotionTrack, and other states fall back to the stored flag.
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

class MotionTrackCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnSwitchStateListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_MOTION_TRACK", deviceCmdParam);
        // A null cached parameter gives -1 and false.
        if (deviceCmdParam == null) {
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        } else {
            // False when no result row exists; final so the callback can reuse it.
            final boolean previousState = cmdResult != null && cmdResult.getIsMotionTrack();
            if (deviceCmdParam.getCmdType() == 1) {
                DeviceCmdApi.dispatchState(this.cmdApi, SDKConstant.CODE_CACHE, previousState, this.listener);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getMotionTrack(this.deviceId, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int state, boolean on) {
                        // For example, state 0 with on false uploads false and reports (0, false),
                        // while state 1 reports (1, previousState) and uploads nothing.
                        if (state == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendMotionTrack(true, DeviceCmdApi.getLoginUser(MotionTrackCmdResultHandler.this.cmdApi), MotionTrackCmdResultHandler.this.deviceId, on));
                        } else {
                            on = previousState;
                        }
                        DeviceCmdApi.dispatchState(MotionTrackCmdResultHandler.this.cmdApi, state, on, MotionTrackCmdResultHandler.this.listener);
                    }
                });
                return;
            }
            // Any type but 1 gets -1 and false without a device query.
            DeviceCmdApi.dispatchState(this.cmdApi, -1, false, this.listener);
        }
    }
}

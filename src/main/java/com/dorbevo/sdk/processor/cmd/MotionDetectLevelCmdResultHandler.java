/*
 * Answers a motion-detection-level request for a device uid. When the parameters cached for the
 * uid have command type 1, the listener first receives the stored level with
 * SDKConstant.CODE_CACHE, then the device is asked. A successful answer is sent on through
 * DeviceApi.sendMotionDetectLevel and reported; a failed one is reported with the stored level.
 * Missing parameters or any other type yield -1 with MOTION_DETECT_CLOSE.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.MotionDetectLevel;
import com.dorbevo.sdk.device.listener.OnMotionDetectLevelListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class MotionDetectLevelCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnMotionDetectLevelListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_MOTION_DETECT_LEVEL", param);
        if (param == null && this.listener != null) {
            this.listener.onMotionDetectInfo(-1, MotionDetectLevel.MOTION_DETECT_CLOSE);
        } else if (param != null) {
            MotionDetectLevel motionDetectLevel;
            if (entity != null) {
                // The stored integer is mapped back to the enum with getMotionDetectLevel; with no
                // stored entity the fallback is MOTION_DETECT_CLOSE.
                motionDetectLevel = MotionDetectLevel.getMotionDetectLevel(entity.getMotionDetectLevel());
            } else {
                motionDetectLevel = MotionDetectLevel.MOTION_DETECT_CLOSE;
            }
            final MotionDetectLevel motionDetectLevel2 = motionDetectLevel;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.onMotionDetectInfo(SDKConstant.CODE_CACHE, motionDetectLevel2);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getMotionDetectLevel(this.deviceUid, new OnMotionDetectLevelListener() {
                    @Override
                    public void onMotionDetectInfo(int result, MotionDetectLevel motionDetectLevel) {
                        // Only a zero result counts as success, and only then is the fresh level
                        // forwarded, with a null level sent as MOTION_DETECT_CLOSE's integer
                        // value.
                        if (result == 0) {
                            int detectLevel;
                            if (motionDetectLevel != null) {
                                detectLevel = motionDetectLevel.getIntValue();
                            } else {
                                detectLevel = MotionDetectLevel.MOTION_DETECT_CLOSE.getIntValue();
                            }
                            // RxUtil.subscribe starts the stream returned by
                            // sendMotionDetectLevel; its outcome is not examined and does not
                            // change what the listener receives.
                            RxUtil.subscribe("", DeviceApi.getInstance().sendMotionDetectLevel(true, DeviceCmdApi.getLoginUser(MotionDetectLevelCmdResultHandler.this.deviceCmdApi), MotionDetectLevelCmdResultHandler.this.deviceUid, detectLevel));
                        } else {
                            // On failure the parameter is overwritten with the stored level. A
                            // result of -1 therefore reaches the listener as (-1, stored level),
                            // the same level it already got with CODE_CACHE.
                            motionDetectLevel = motionDetectLevel2;
                        }
                        if (MotionDetectLevelCmdResultHandler.this.listener != null) {
                            MotionDetectLevelCmdResultHandler.this.listener.onMotionDetectInfo(result, motionDetectLevel);
                        }
                    }
                });
            } else if (this.listener != null) {
                this.listener.onMotionDetectInfo(-1, MotionDetectLevel.MOTION_DETECT_CLOSE);
            }
        }
    }
}

/*
 * Reports the PIR distance held in a stored command result. When the cached parameter has type 2
 * or 6, it also queries the device for the current value. The listener first hears
 * SDKConstant.CODE_CACHE with the stored distance. It then hears the device's code with either the
 * live distance, which is also sent through DeviceApi.sendPirDistance, or the stored one after a
 * failure.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetStateListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class PirDistanceCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetStateListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PIR_DISTANCE", cmdParam);
        // A missing cached parameter reports -1 with distance 0 before the entity is read.
        if (cmdParam == null) {
            if (listener != null) {
                listener.onGetStateResult(-1, 0);
            }
            return;
        }
        // Zero is both the default and what a null entity gives, so a stored distance of 0 looks
        // the same as no entity.
        int defValue = 0;
        if (cmdResultEntity != null) {
            defValue = cmdResultEntity.getPirDistance();
        }
        final int finalDefValue = defValue;
        if (cmdParam.getCmdType() == 2 || cmdParam.getCmdType() == 6) {
            if (listener != null) {
                listener.onGetStateResult(SDKConstant.CODE_CACHE, finalDefValue);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).camGetPirDistance(deviceId, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int resultValue, int values) {
                    int results = values;
                    // Non-zero codes report the stored distance instead of the device's value.
                    if (resultValue == 0) {
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendPirDistance(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, results));
                    } else {
                        results = finalDefValue;
                    }
                    if (listener != null) {
                        listener.onGetStateResult(resultValue, results);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onGetStateResult(-1, 0);
            }
        }
    }
}

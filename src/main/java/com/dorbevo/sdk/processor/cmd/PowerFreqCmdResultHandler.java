/*
 * Reports the power frequency stored in a command result and, for cached parameter types 2 and 6,
 * also reads it live from the device. The listener is called first with SDKConstant.CODE_CACHE and
 * the stored value. It is called again with the device's code and either the live value, which is
 * also sent through DeviceApi.sendPowerFreq, or the stored value after a failure.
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

class PowerFreqCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetStateListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_POWER_FREQ", cmdParam);
        // No cached parameter means -1 with value 0; the stored entity is not consulted.
        if (cmdParam == null) {
            if (listener != null) {
                listener.onGetStateResult(-1, 0);
            }
            return;
        }
        // A null entity leaves the fallback at 0, the same value -1 replies carry.
        int defValue = 0;
        if (cmdResultEntity != null) {
            defValue = cmdResultEntity.getPowerFreq();
        }
        final int finalDefValue = defValue;
        if (cmdParam.getCmdType() == 2 || cmdParam.getCmdType() == 6) {
            if (listener != null) {
                listener.onGetStateResult(SDKConstant.CODE_CACHE, finalDefValue);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).camGetPowerFreq(deviceId, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int resultValue, int values) {
                    int results = values;
                    // Only code zero accepts the device's value; any other code reports the stored
                    // frequency with that code.
                    if (resultValue == 0) {
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendPowerFreq(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, results));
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

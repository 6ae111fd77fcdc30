/*
 * Reports the tamper switch state from a stored command result and, for cached parameter types 2
 * and 6, checks the device as well. The listener receives SDKConstant.CODE_CACHE with the stored
 * state, then the device's code with the live state or, after a failure, the stored state. A
 * successful live state is also sent through DeviceApi.sendTamper.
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

class TamperCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnSwitchStateListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_TAMPER_STATE", cmdParam);
        if (cmdParam == null) {
            // Failure replies go through DeviceCmdApi.dispatchState with -1 and false, not
            // straight to the listener as the cached and live replies do.
            DeviceCmdApi.dispatchState(deviceCmdApi, -1, false, listener);
            return;
        }
        boolean defValue = false;
        if (cmdResultEntity != null) {
            // A null entity leaves the fallback at false.
            defValue = cmdResultEntity.getIsTamperOn();
        }
        final boolean finalDefValue = defValue;
        if (cmdParam.getCmdType() == 2 || cmdParam.getCmdType() == 6) {
            if (listener != null) {
                listener.onStateInfo(SDKConstant.CODE_CACHE, finalDefValue);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).camGetTamper(deviceId, new OnSwitchStateListener() {
                @Override
                public void onStateInfo(int resultValue, boolean values) {
                    boolean results = values;
                    // Only code zero uses the device's state; any other code reports the stored
                    // one.
                    if (resultValue == 0) {
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendTamper(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, results));
                    } else {
                        results = finalDefValue;
                    }
                    if (listener != null) {
                        listener.onStateInfo(resultValue, results);
                    }
                }
            });
        } else {
            DeviceCmdApi.dispatchState(deviceCmdApi, -1, false, listener);
        }
    }
}

/*
 * Serves a PIR AI on/off query in two steps for command types 2 and 6. First it reports the cached
 * flag from the result entity with the cache code. Then it reads the mode from the device with
 * camGetAIMode. On code 0 the live flag is uploaded through DeviceApi and reported; otherwise the
 * cached flag is reported with the device's code. Missing parameters or any other command type
 * yield -1 with false.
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

class PirAiCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnSwitchStateListener switchListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PIR_AI", param);
        if (param == null) {
            DeviceCmdApi.dispatchState(cmdApi, -1, false, switchListener);
            return;
        }
        // Without an entity the flag defaults to off, which is both the first reported value and
        // the failure fallback.
        final boolean cachedValue = result != null ? result.getIsPirAiOn() : false;
        if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            DeviceCmdApi.dispatchState(cmdApi, SDKConstant.CODE_CACHE, cachedValue, switchListener);

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).camGetAIMode(deviceUid, new OnSwitchStateListener() {
                @Override
                public void onStateInfo(int result, boolean isOpen) {
                    if (result == 0) {
                        RxUtil.subscribe("", DeviceApi.getInstance().sendPirAi(true, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, isOpen));
                    } else {
                        // Replacing the parameter keeps the device's error code but hides the live
                        // flag behind the last known one.
                        isOpen = cachedValue;
                    }
                    DeviceCmdApi.dispatchState(cmdApi, result, isOpen, switchListener);
                }
            });
        } else {
            DeviceCmdApi.dispatchState(cmdApi, -1, false, switchListener);
        }
    }
}

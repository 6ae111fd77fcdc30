/*
 * Serves a PIR mode query for command types 2 and 6. It reports the entity's cached PirState with
 * the cache code, then asks the device through camGetPIRMode. A zero result uploads the live state
 * through DeviceApi and passes it on. Any other result passes on the cached state with that code.
 * Missing parameters and other command types give -1 with a null state.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.hub.PirState;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetPirStateListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class PirStateCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetPirStateListener pirStateListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PIR_STATE", param);
        if (param == null) {
            if (pirStateListener != null) {
                pirStateListener.onGetPirState(-1, null);
            }
            return;
        }
        // A null entity leaves the cached state null, so both the cache report and the failure
        // fallback can carry null.
        final PirState cachedState = result != null ? result.getPirState() : null;
        if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            if (pirStateListener != null) {
                pirStateListener.onGetPirState(SDKConstant.CODE_CACHE, cachedState);
            }

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).camGetPIRMode(deviceUid, new OnGetPirStateListener() {
                @Override
                public void onGetPirState(int result, PirState state) {
                    if (result == 0) {
                        RxUtil.subscribe("", DeviceApi.getInstance().sendPirState(true, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, state));
                    } else {
                        // The device's failure code is kept, while the state it returned is
                        // swapped for the one captured before the query.
                        state = cachedState;
                    }
                    if (pirStateListener != null) {
                        pirStateListener.onGetPirState(result, state);
                    }
                }
            });
        } else {
            if (pirStateListener != null) {
                pirStateListener.onGetPirState(-1, null);
            }
        }
    }
}

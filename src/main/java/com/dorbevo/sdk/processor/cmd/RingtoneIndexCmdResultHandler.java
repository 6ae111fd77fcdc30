/*
 * Handles the cached result of a ringtone index command for one device. The cached command param
 * picks the path: a missing param, or any cmdType other than 3, reports -1 with index 0. With
 * cmdType 3, the listener first gets CODE_CACHE and the cached index, then the hub query's code
 * with its index.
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

class RingtoneIndexCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    /**
     * Set all three fields before onCmdResult runs. A null stateListener silences the reports, but
     * the hub query still runs.
     */
    public String deviceUid;
    public OnGetStateListener stateListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_RINGTONE_INDEX", param);
        if (param == null) {
            if (stateListener != null) {
                stateListener.onGetStateResult(-1, 0);
            }
            return;
        }
        // A null result counts as cached index 0.
        final int cachedIndex = result != null ? result.getRingtoneIndex() : 0;
        if (param.getCmdType() == 3) {
            if (stateListener != null) {
                stateListener.onGetStateResult(SDKConstant.CODE_CACHE, cachedIndex);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).hubGetRingtoneIndex(deviceUid, new OnGetStateListener() {
                @Override
                public void onGetStateResult(int result, int index) {
                    if (result == 0) {
                        // Only a successful query sends the new index on through DeviceApi for the
                        // login user.
                        RxUtil.subscribe("", DeviceApi.getInstance().sendRingtoneIndex(true, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, index));
                    } else {
                        // query failed: fall back to the cached value
                        index = cachedIndex;
                    }
                    if (stateListener != null) {
                        stateListener.onGetStateResult(result, index);
                    }
                }
            });
        } else {
            if (stateListener != null) {
                stateListener.onGetStateResult(-1, 0);
            }
        }
    }
}

/*
 * Serves an area-info request once the stored command result entity is available. Only command
 * type 1 is handled: it reports the entity's area info with the cache code, then queries the
 * device. The live reply, together with the cached info, goes to DeviceCmdApi.dispatchMTArea for
 * final delivery. Missing parameters report -1 directly to the listener. Any other command type
 * sends -1 through the dispatcher.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.MTAreaInfo;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetMTAreaListener;

class MTAreaInfoCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetMTAreaListener areaInfoListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(final DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_MT_AREA_INFO", param);
        if (param == null) {
            if (areaInfoListener != null) {
                areaInfoListener.onGetAreaInfoResult(-1, null);
            }
            return;
        }
        // This value is captured before the asynchronous query, so the later dispatch compares
        // against what was reported first, even if the entity changes meanwhile.
        final MTAreaInfo cachedInfo = result != null ? result.getMtAreaInfo() : null;
        if (param.getCmdType() == 1) {
            // report the cached value first (code 101), then query the device
            if (areaInfoListener != null) {
                areaInfoListener.onGetAreaInfoResult(SDKConstant.CODE_CACHE, cachedInfo);
            }

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).getMTAreaInfo(deviceUid, new OnGetMTAreaListener() {
                @Override
                public void onGetAreaInfoResult(int ret, MTAreaInfo areaInfo) {
                    // The live return code and area info go through unfiltered, even on failure;
                    // dispatchMTArea receives both them and the cached copy for final handling.
                    DeviceCmdApi.dispatchMTArea(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, areaInfoListener, ret, areaInfo, cachedInfo);
                }
            });
        } else {
            DeviceCmdApi.dispatchMTArea(cmdApi, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, areaInfoListener, -1, null, null);
        }
    }
}

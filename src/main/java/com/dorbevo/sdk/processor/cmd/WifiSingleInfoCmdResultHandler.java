/*
 * Answers a request for a device's WifiSingleInfo. When the parameters cached for the uid have
 * command type 1, the stored info (null without an entity) is reported with
 * SDKConstant.CODE_CACHE, then getWifiSingleInfo asks the device. A zero result is forwarded
 * through DeviceApi.sendWifiSingleInfo and reported; any other result is reported with the stored
 * info. No cached parameters, or another type, yield -1 and null.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.WifiSingleInfo;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetWifiSingleInfoListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class WifiSingleInfoCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetWifiSingleInfoListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_WIFI_SINGLE_INFO", param);
        // When param and listener are both null the call does nothing.
        if (param == null && this.listener != null) {
            this.listener.onGetSingleInfo(-1, null);
        } else if (param != null) {
            WifiSingleInfo wifiSingleInfo;
            if (entity != null) {
                wifiSingleInfo = entity.getWifiSingleInfo();
            } else {
                wifiSingleInfo = null;
            }
            // Final so the anonymous callback can use it as the fallback on a non-zero result.
            final WifiSingleInfo wifiSingleInfoCache = wifiSingleInfo;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.onGetSingleInfo(SDKConstant.CODE_CACHE, wifiSingleInfoCache);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getWifiSingleInfo(this.deviceUid, new OnGetWifiSingleInfoListener() {
                    @Override
                    public void onGetSingleInfo(int result, WifiSingleInfo wifiSingleInfo) {
                        if (result == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendWifiSingleInfo(true, DeviceCmdApi.getLoginUser(WifiSingleInfoCmdResultHandler.this.deviceCmdApi), WifiSingleInfoCmdResultHandler.this.deviceUid, wifiSingleInfo));
                        } else {
                            // A failed query, for example result -1, reaches the listener as (-1,
                            // stored info), repeating the value already given with CODE_CACHE.
                            wifiSingleInfo = wifiSingleInfoCache;
                        }
                        // The listener field is re-read when the callback fires, so it may differ
                        // from the one that got the cached value.
                        if (WifiSingleInfoCmdResultHandler.this.listener != null) {
                            WifiSingleInfoCmdResultHandler.this.listener.onGetSingleInfo(result, wifiSingleInfo);
                        }
                    }
                });
            } else if (this.listener != null) {
                this.listener.onGetSingleInfo(-1, null);
            }
        }
    }
}

/*
 * Answers a format-info request in two steps. First, the format info from the stored command
 * result goes to DeviceCmdApi.dispatchFormatInfo with the code SDKConstant.CODE_CACHE. Then the
 * device is queried, and its live result goes through the same dispatcher with the stored value as
 * the last argument. No cached command parameters are checked, so every call makes the device
 * query.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.listener.OnDeviceFormatInfoListener;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;

/**
 * All three public fields must be set before onCmdResult runs. The device callback reads them
 * through the outer instance when it fires, not when the query starts, so changing them in between
 * redirects the live result.
 */
class DefaultUserFormatInfoCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetFormatInfoListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        FormatInfo formatInfo;
        if (entity != null) {
            formatInfo = entity.getFormatInfo();
        } else {
            formatInfo = null;
        }
        final FormatInfo formatInfoCache = formatInfo;
        // deliver the cached value before querying the device
        DeviceCmdApi.dispatchFormatInfo(this.deviceCmdApi, DeviceCmdApi.getLoginUser(this.deviceCmdApi), this.deviceUid, this.listener, SDKConstant.CODE_CACHE, null, formatInfoCache);
        // The device is addressed by resolveUser(deviceUid, ""), not by the raw uid as
        // FormatInfoCmdResultHandler does.
        DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getFormatInfo(this.deviceCmdApi.resolveUser(this.deviceUid, ""), new OnDeviceFormatInfoListener() {
            @Override
            public void onDeviceFormatInfo(int result, FormatInfo formatInfo) {
                DeviceCmdApi.dispatchFormatInfo(DefaultUserFormatInfoCmdResultHandler.this.deviceCmdApi, DeviceCmdApi.getLoginUser(DefaultUserFormatInfoCmdResultHandler.this.deviceCmdApi), DefaultUserFormatInfoCmdResultHandler.this.deviceUid, DefaultUserFormatInfoCmdResultHandler.this.listener, result, formatInfo, formatInfoCache);
            }
        });
    }
}

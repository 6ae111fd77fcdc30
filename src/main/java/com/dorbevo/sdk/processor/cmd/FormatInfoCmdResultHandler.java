/*
 * Answers a format-info request by choosing the device query from the command parameters cached
 * for the uid. With no cached parameters, or a command type other than 1, 2, 3 or 6, the listener
 * gets -1 and null directly. Otherwise the stored format info is dispatched first with
 * SDKConstant.CODE_CACHE. Type 1 then uses getFormatInfo, and types 2, 3 and 6 use
 * hubSDcardStatus; either answer is dispatched with the stored value as the last argument.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.FormatInfo;
import com.dorbevo.sdk.device.listener.OnDeviceFormatInfoListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetFormatInfoListener;

class FormatInfoCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetFormatInfoListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        // Looked up on each call, so the branch taken follows whatever parameters are cached for
        // this uid at the moment the stored result arrives.
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_FORMAT_INFO", param);
        // If both param and listener are null nothing happens at all; a non-null listener here
        // receives -1 and null without any device query.
        if (param == null && this.listener != null) {
            this.listener.onGetFormatInfo(-1, null);
        } else if (param != null) {
            FormatInfo formatInfo;
            if (entity != null) {
                formatInfo = entity.getFormatInfo();
            } else {
                formatInfo = null;
            }
            final FormatInfo formatInfoCache = formatInfo;
            if (param.getCmdType() == 1) {
                DeviceCmdApi.dispatchFormatInfo(this.deviceCmdApi, DeviceCmdApi.getLoginUser(this.deviceCmdApi), this.deviceUid, this.listener, SDKConstant.CODE_CACHE, null, formatInfoCache);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getFormatInfo(this.deviceUid, new OnDeviceFormatInfoListener() {
                    @Override
                    public void onDeviceFormatInfo(int result, FormatInfo formatInfo) {
                        DeviceCmdApi.dispatchFormatInfo(FormatInfoCmdResultHandler.this.deviceCmdApi, DeviceCmdApi.getLoginUser(FormatInfoCmdResultHandler.this.deviceCmdApi), FormatInfoCmdResultHandler.this.deviceUid, FormatInfoCmdResultHandler.this.listener, result, formatInfo, formatInfoCache);
                    }
                });
            } else if (param.getCmdType() == 2 || param.getCmdType() == 3 || param.getCmdType() == 6) {
                // Types 2, 3 and 6 share one path: the same cached dispatch, then hubSDcardStatus,
                // whose OnGetFormatInfoListener callback feeds the same dispatcher as type 1.
                DeviceCmdApi.dispatchFormatInfo(this.deviceCmdApi, DeviceCmdApi.getLoginUser(this.deviceCmdApi), this.deviceUid, this.listener, SDKConstant.CODE_CACHE, null, formatInfoCache);
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).hubSDcardStatus(this.deviceUid, new OnGetFormatInfoListener() {
                    @Override
                    public void onGetFormatInfo(int result, FormatInfo formatInfo) {
                        DeviceCmdApi.dispatchFormatInfo(FormatInfoCmdResultHandler.this.deviceCmdApi, DeviceCmdApi.getLoginUser(FormatInfoCmdResultHandler.this.deviceCmdApi), FormatInfoCmdResultHandler.this.deviceUid, FormatInfoCmdResultHandler.this.listener, result, formatInfo, formatInfoCache);
                    }
                });
            } else if (this.listener != null) {
                this.listener.onGetFormatInfo(-1, null);
            }
        }
    }
}

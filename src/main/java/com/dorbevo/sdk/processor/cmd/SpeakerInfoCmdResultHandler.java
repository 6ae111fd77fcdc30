/*
 * Answers a speaker-info request for a device uid. For cached command type 1, the stored
 * SpeakerInfo, which may be null, is reported with SDKConstant.CODE_CACHE, and getSpeakerInfo then
 * asks the device. A zero result is passed to DeviceApi.sendSpeakerInfo and reported as received;
 * any other result is reported with the stored value. Missing parameters or another type give -1
 * and null.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.SpeakerInfo;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetSpeakerInfoListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class SpeakerInfoCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetSpeakerInfoListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        // The cached parameters decide the path; the stored entity only supplies the fallback
        // value.
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SPEAKER_INFO", param);
        if (param == null && this.listener != null) {
            this.listener.onSpeakerInfo(-1, null);
        } else if (param != null) {
            SpeakerInfo speakerInfo;
            if (entity != null) {
                speakerInfo = entity.getSpeakerInfo();
            } else {
                speakerInfo = null;
            }
            final SpeakerInfo speakerInfo2 = speakerInfo;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.onSpeakerInfo(SDKConstant.CODE_CACHE, speakerInfo2);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getSpeakerInfo(this.deviceUid, new OnGetSpeakerInfoListener() {
                    @Override
                    public void onSpeakerInfo(int result, SpeakerInfo speakerInfo) {
                        // The device's SpeakerInfo is forwarded unchanged, with no null
                        // substitution like the level handlers have, and the outcome of the RxUtil
                        // subscription is not checked.
                        if (result == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendSpeakerInfo(true, DeviceCmdApi.getLoginUser(SpeakerInfoCmdResultHandler.this.deviceCmdApi), SpeakerInfoCmdResultHandler.this.deviceUid, speakerInfo));
                        } else {
                            // With result -1, for example, the listener gets (-1, stored info),
                            // which is null if no entity was stored.
                            speakerInfo = speakerInfo2;
                        }
                        if (SpeakerInfoCmdResultHandler.this.listener != null) {
                            SpeakerInfoCmdResultHandler.this.listener.onSpeakerInfo(result, speakerInfo);
                        }
                    }
                });
            } else if (this.listener != null) {
                this.listener.onSpeakerInfo(-1, null);
            }
        }
    }
}

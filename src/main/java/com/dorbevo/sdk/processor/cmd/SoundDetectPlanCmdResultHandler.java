/*
 * Answers a sound-detection-plan request with lists of AlertPlanItem. When command type 1 is
 * cached for the uid, the stored list is reported with SDKConstant.CODE_CACHE, then
 * getSoundAlertPlanV2 queries the device. A zero result is wrapped in a DetectPlanResult, sent
 * through DeviceApi.sendSoundDetectPlan and reported, while any other result is reported with the
 * stored list. Without cached parameters or with another type, the listener gets -1 and an empty
 * list.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.listener.OnSoundDetectPlanListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

import java.util.ArrayList;
import java.util.List;

class SoundDetectPlanCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnSoundDetectPlanListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_SOUND_DETECT_PLAN", param);
        if (param == null && this.listener != null) {
            this.listener.onSoundDetectPlanInfo(-1, new ArrayList());
        } else if (param != null) {
            List<AlertPlanItem> alertPlanItems;
            // A missing entity or a missing sound plan result gives an empty list; otherwise the
            // stored plans are used as getPlans returns them.
            if (entity == null || entity.getSoundDetectPlanResult() == null) {
                alertPlanItems = new ArrayList();
            } else {
                alertPlanItems = entity.getSoundDetectPlanResult().getPlans();
            }
            // Kept final so the device callback can fall back to it. The same list object is given
            // both with CODE_CACHE and on a failed query.
            final List<AlertPlanItem> items = alertPlanItems;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.onSoundDetectPlanInfo(SDKConstant.CODE_CACHE, items);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getSoundAlertPlanV2(this.deviceUid, new OnSoundDetectPlanListener() {
                    @Override
                    public void onSoundDetectPlanInfo(int result, List planItems) {
                        if (result == 0) {
                            DetectPlanResult detectPlanResult = new DetectPlanResult();
                            // The raw-typed list from the device is set on a new DetectPlanResult
                            // and handed to sendSoundDetectPlan, and RxUtil subscribes to the
                            // returned stream.
                            detectPlanResult.setPlans(planItems);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendSoundDetectPlan(true, DeviceCmdApi.getLoginUser(SoundDetectPlanCmdResultHandler.this.deviceCmdApi), SoundDetectPlanCmdResultHandler.this.deviceUid, detectPlanResult));
                        } else {
                            planItems = items;
                        }
                        if (SoundDetectPlanCmdResultHandler.this.listener != null) {
                            SoundDetectPlanCmdResultHandler.this.listener.onSoundDetectPlanInfo(result, planItems);
                        }
                    }
                });
            } else if (this.listener != null) {
                this.listener.onSoundDetectPlanInfo(-1, new ArrayList());
            }
        }
    }
}

/*
 * Answers a motion-detection-plan request for a device uid with lists of AlertPlanItem. When
 * command type 1 is cached for the uid, the stored list is reported with SDKConstant.CODE_CACHE,
 * then getMotionAlertPlanV2 asks the device. On success the fresh list is wrapped in a
 * DetectPlanResult and sent through DeviceApi.sendMotionDetectPlan before being reported. Without
 * cached parameters, or with another type, the listener gets -1 and a new empty list.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.DetectPlanResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.AlertPlanItem;
import com.dorbevo.sdk.device.listener.OnMotionDetectPlanListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

import java.util.ArrayList;
import java.util.List;

class MotionDetectPlanCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnMotionDetectPlanListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity entity) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(this.deviceCmdApi, this.deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_MOTION_DETECT_PLAN", param);
        if (param == null && this.listener != null) {
            this.listener.onMotionDetectPlanInfo(-1, new ArrayList());
        } else if (param != null) {
            List<AlertPlanItem> alertPlanItems;
            // A missing entity and a missing plan result both become an empty list; otherwise the
            // list is whatever getPlans returns.
            if (entity == null || entity.getMotionDetectPlanResult() == null) {
                alertPlanItems = new ArrayList();
            } else {
                alertPlanItems = entity.getMotionDetectPlanResult().getPlans();
            }
            final List<AlertPlanItem> items = alertPlanItems;
            if (param.getCmdType() == 1) {
                // deliver the cached value before querying the device
                if (this.listener != null) {
                    this.listener.onMotionDetectPlanInfo(SDKConstant.CODE_CACHE, items);
                }
                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.deviceCmdApi)).getMotionAlertPlanV2(this.deviceUid, new OnMotionDetectPlanListener() {
                    @Override
                    public void onMotionDetectPlanInfo(int result, List planItems) {
                        // The callback's list is raw-typed. A zero result forwards it as is, while
                        // any other code swaps in the stored list before the listener is called.
                        if (result == 0) {
                            DetectPlanResult detectPlanResult = new DetectPlanResult();
                            detectPlanResult.setPlans(planItems);
                            RxUtil.subscribe("", DeviceApi.getInstance().sendMotionDetectPlan(true, DeviceCmdApi.getLoginUser(MotionDetectPlanCmdResultHandler.this.deviceCmdApi), MotionDetectPlanCmdResultHandler.this.deviceUid, detectPlanResult));
                        } else {
                            planItems = items;
                        }
                        if (MotionDetectPlanCmdResultHandler.this.listener != null) {
                            MotionDetectPlanCmdResultHandler.this.listener.onMotionDetectPlanInfo(result, planItems);
                        }
                    }
                });
            } else if (this.listener != null) {
                // Each -1 report gets its own new ArrayList rather than a shared instance.
                this.listener.onMotionDetectPlanInfo(-1, new ArrayList());
            }
        }
    }
}

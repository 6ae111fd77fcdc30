/*
 * Serves a PIR schedule query for command types 2 and 6. It first reports the cached boolean list
 * from the result entity with the cache code, then reads the plan from the device with
 * camGetPIRPlan. A successful read is wrapped and uploaded through DeviceApi before being
 * reported. A failed read reports the cached list with the device's code. Missing parameters and
 * any other command type report -1 with null to the listener directly.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.PirPlanResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetPirPlanListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class PirPlanCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnGetPirPlanListener pirPlanListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PIR_PLAN", param);
        if (param == null) {
            if (pirPlanListener != null) {
                pirPlanListener.onGetPirPlan(-1, null);
            }
            return;
        }
        // Both the entity and its plan result may be absent; either case gives a null cached list.
        final boolean[] cachedList = (result != null && result.getPirPlanResult() != null) ? result.getPirPlanResult().getList() : null;
        if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            if (pirPlanListener != null) {
                pirPlanListener.onGetPirPlan(SDKConstant.CODE_CACHE, cachedList);
            }

            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).camGetPIRPlan(deviceUid, new OnGetPirPlanListener() {
                @Override
                public void onGetPirPlan(int result, boolean[] list) {
                    if (result == 0) {
                        // The upload call takes a PirPlanResult, so the live array is wrapped in a
                        // fresh one that holds only the list.
                        PirPlanResult planResult = new PirPlanResult();
                        planResult.setList(list);
                        RxUtil.subscribe("", DeviceApi.getInstance().sendPirPlan(true, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, planResult));
                    } else {
                        // On a nonzero code the listener still sees that code, but paired with the
                        // cached list, which may be null.
                        list = cachedList;
                    }
                    if (pirPlanListener != null) {
                        pirPlanListener.onGetPirPlan(result, list);
                    }
                }
            });
        } else {
            if (pirPlanListener != null) {
                pirPlanListener.onGetPirPlan(-1, null);
            }
        }
    }
}

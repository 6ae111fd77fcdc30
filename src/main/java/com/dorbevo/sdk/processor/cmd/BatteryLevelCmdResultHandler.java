/*
 * Turns a stored battery command result into a callback on the caller's listener, and asks the
 * device for a fresh reading only when the cached command parameter has type 1. The stored entity
 * supplies a fallback. If the live query through DeviceCmdService succeeds, the new reading is
 * also passed to DeviceApi; if it fails, the fallback is reported with the failing code.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.BatteryInfo;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetBatteryListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class BatteryLevelCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetBatteryListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        BatteryInfo batteryInfo = null;
        if (cmdResultEntity != null) {
            batteryInfo = cmdResultEntity.getBatteryInfo();
        }
        final BatteryInfo finalBatteryInfo = batteryInfo;
        // The entity is read before this lookup, so a missing parameter still reports the stored
        // battery info, not null, with code -1.
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_BATTERY_LEVEL", cmdParam);
        if (cmdParam == null) {
            if (listener != null) {
                listener.onGetBatteryResult(-1, finalBatteryInfo);
            }
            return;
        }
        if (cmdParam.getCmdType() == 1) {
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).getBatteryLevel(deviceId, new OnGetBatteryListener() {
                @Override
                public void onGetBatteryResult(int resultValue, BatteryInfo state) {
                    BatteryInfo results = state;
                    // Only code zero counts as success, and the fresh reading is then also handed
                    // to DeviceApi.sendBatteryInfo.
                    if (resultValue == 0) {
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendBatteryInfo(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, results));
                    } else {
                        // Any non-zero code replaces the device's state with the stored battery
                        // info, which is null when no entity was stored.
                        results = finalBatteryInfo;
                    }
                    if (listener != null) {
                        listener.onGetBatteryResult(resultValue, results);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onGetBatteryResult(-1, finalBatteryInfo);
            }
        }
    }
}

/*
 * Answers a PD zone request from a stored command result and, for command types 2 and 6, refreshes
 * it from the device. The caller's listener may fire twice. It first gets SDKConstant.CODE_CACHE
 * with the stored rectangles. It then gets the live code with either the device's rectangles or,
 * on failure, the stored ones. A successful live read is wrapped in a new PDZoneResult and sent
 * through DeviceApi.sendPdZone.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.cmd.PDZoneResult;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.hub.ZoneRect;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.listener.OnGetZoneInfoListener;
import com.dorbevo.sdk.processor.device.DeviceApi;

class PdZoneCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceId;
    public OnGetZoneInfoListener listener;
    public DeviceCmdApi deviceCmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResultEntity) {
        final DeviceCmdParam cmdParam = DeviceCmdApi.getCachedParam(deviceCmdApi, deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PD_ZONE", cmdParam);
        // Without a cached parameter, or for any other command type, the listener gets -1 and
        // null, never the stored zones.
        if (cmdParam == null) {
            if (listener != null) {
                listener.onGetZoneResult(-1, null);
            }
            return;
        }
        PDZoneResult pdZoneResult = null;
        if (cmdResultEntity != null) {
            pdZoneResult = cmdResultEntity.getPdZone();
        }
        final PDZoneResult finalPdZone = pdZoneResult;
        if (cmdParam.getCmdType() == 2 || cmdParam.getCmdType() == 6) {
            if (listener != null) {
                // Sent before the device query starts; the rectangles are null when no entity or
                // no zone result was stored.
                listener.onGetZoneResult(SDKConstant.CODE_CACHE, pdZoneResult != null ? pdZoneResult.getRects() : null);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(deviceCmdApi)).camGetPDZone(deviceId, new OnGetZoneInfoListener() {
                @Override
                public void onGetZoneResult(int resultValue, ZoneRect[] values) {
                    ZoneRect[] results = values;
                    // Only code zero is success. Any other code reports the stored rectangles if a
                    // stored zone result exists; otherwise the device's own values pass through as
                    // given.
                    if (resultValue == 0) {
                        PDZoneResult result = new PDZoneResult();
                        result.setRects(results);
                        RxUtil.subscribe("",
                                DeviceApi.getInstance().sendPdZone(true, DeviceCmdApi.getLoginUser(deviceCmdApi), deviceId, result));
                    } else {
                        if (finalPdZone != null) {
                            results = finalPdZone != null ? finalPdZone.getRects() : null;
                        }
                    }
                    if (listener != null) {
                        listener.onGetZoneResult(resultValue, results);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onGetZoneResult(-1, null);
            }
        }
    }
}

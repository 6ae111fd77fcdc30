/*
 * Answers an IR-mode request for one device from a stored command result plus a live device query.
 * It looks up the cached DeviceCmdParam for deviceId, reports the stored mode under
 * SDKConstant.CODE_CACHE, then asks DeviceCmdService for the current mode through a call chosen by
 * cmdType. A live state of 0 is uploaded through DeviceApi.sendIcrMode and passed on, while any
 * other state passes on the stored mode instead. So listener usually hears twice, and the fields
 * must be set before onCmdResult runs.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.ICRMode;
import com.dorbevo.sdk.device.bean.hub.IRMode;
import com.dorbevo.sdk.device.listener.OnICRModeListener;
import com.dorbevo.sdk.device.listener.OnIRModeListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.helper.DeviceHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class IrModeCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public DeviceCmdApi cmdApi;
    public String deviceId;
    public OnIRModeListener listener;

    @Override
    public void onCmdResult(DeviceCmdResultEntity cmdResult) {
        // The request is logged before the null check, so a missing parameter is still recorded.
        DeviceCmdParam deviceCmdParam = DeviceCmdApi.getCachedParam(this.cmdApi, this.deviceId);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_ICR", deviceCmdParam);
        // With no cached parameter there is nothing to query, so the listener gets -1 and
        // IR_MODE_OFF.
        if (deviceCmdParam == null) {
            if (this.listener != null) {
                this.listener.onIR(-1, IRMode.IR_MODE_OFF);
                return;
            }
            return;
        }
        // This is the stored mode, or IR_MODE_OFF when no result row exists; it is final so both
        // callbacks can fall back to it.
        final IRMode previousMode = cmdResult != null ? IRMode.getIRMode(cmdResult.getIcrMode()) : IRMode.IR_MODE_OFF;
        if (deviceCmdParam.getCmdType() == 1) {
            if (this.listener != null) {
                this.listener.onIR(SDKConstant.CODE_CACHE, previousMode);
            }
            // cmdType 1 queries the ICR mode, which is converted to IRMode for the listener.
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).getIcr(this.deviceId, new OnICRModeListener() {
                @Override
                public void onIcr(int state, ICRMode icrMode) {
                    int i;
                    IRMode finalMode = DeviceHelper.convertToIRMode(icrMode);
                    if (state == 0) {
                        // A null mode uploads IR_MODE_OFF's int value: state 0 with icrMode null
                        // sends IR_MODE_OFF.getIntValue().
                        if (icrMode != null) {
                            i = icrMode.getIntValue();
                        } else {
                            i = IRMode.IR_MODE_OFF.getIntValue();
                        }
                        RxUtil.subscribe("", DeviceApi.getInstance().sendIcrMode(true, DeviceCmdApi.getLoginUser(IrModeCmdResultHandler.this.cmdApi), IrModeCmdResultHandler.this.deviceId, i));
                    } else {
                        finalMode = previousMode;
                    }
                    if (IrModeCmdResultHandler.this.listener != null) {
                        IrModeCmdResultHandler.this.listener.onIR(state, finalMode);
                    }
                }
            });
        } else {
            // Only types 2 and 6 fall through to camGetIR; any other type reports -1 with
            // IR_MODE_OFF and queries nothing.
            if (deviceCmdParam.getCmdType() != 2) {
                if (deviceCmdParam.getCmdType() != 6) {
                    if (this.listener != null) {
                        this.listener.onIR(-1, IRMode.IR_MODE_OFF);
                        return;
                    }
                    return;
                }
            }
            if (this.listener != null) {
                this.listener.onIR(SDKConstant.CODE_CACHE, previousMode);
            }
            DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(this.cmdApi)).camGetIR(this.deviceId, new OnIRModeListener() {
                @Override
                public void onIR(int state, IRMode mode) {
                    int i;
                    if (state == 0) {
                        if (mode != null) {
                            i = mode.getIntValue();
                        } else {
                            i = IRMode.IR_MODE_OFF.getIntValue();
                        }
                        RxUtil.subscribe("", DeviceApi.getInstance().sendIcrMode(true, DeviceCmdApi.getLoginUser(IrModeCmdResultHandler.this.cmdApi), IrModeCmdResultHandler.this.deviceId, i));
                    } else {
                        mode = previousMode;
                    }
                    if (IrModeCmdResultHandler.this.listener != null) {
                        IrModeCmdResultHandler.this.listener.onIR(state, mode);
                    }
                }
            });
        }
    }
}

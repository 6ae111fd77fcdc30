/*
 * Answers a doorbell press-audio query once the stored command result entity arrives. It looks up
 * the cached command parameters for the device and reports the stored on/off value at once with
 * the cache code. It then reads the value live from the device. A successful live read is uploaded
 * through DeviceApi and reported. A failed one reports the device's code with the cached value.
 */
package com.dorbevo.sdk.processor.cmd;

import com.dorbevo.common.utils.tool.RxUtil;
import com.dorbevo.sdk.bean.DeviceCmdParam;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.db.entity.DeviceCmdResultEntity;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.listener.OnSwitchStateListener;
import com.dorbevo.sdk.helper.DeviceCmdDebugHelper;
import com.dorbevo.sdk.processor.device.DeviceApi;

class DoorbellPressAudioCmdResultHandler implements DeviceCmdApi.GetDeviceCmdResultListener {
    public String deviceUid;
    public OnSwitchStateListener switchListener;
    public DeviceCmdApi cmdApi;

    @Override
    public void onCmdResult(DeviceCmdResultEntity result) {
        final DeviceCmdParam param = DeviceCmdApi.getCachedParam(cmdApi, deviceUid);
        DeviceCmdDebugHelper.logRequest("CMD_API_GET_PRESS_AUDIO", param);
        if (param == null) {
            DeviceCmdApi.dispatchState(cmdApi, -1, false, switchListener);
            return;
        }
        // A null entity is reported as off, both in the cache callback and as the fallback when
        // the live read fails.
        final boolean cachedValue = result != null ? result.getIsDoorbellPressAudioOn() : false;
        if (param.getCmdType() == 2 || param.getCmdType() == 6) {
            // The command type must be 2 or 6 and the sub-type must be 4; any other combination
            // skips the device query and reports -1 with false.
            if (param.getSubCmdType() == 4) {
                DeviceCmdApi.dispatchState(cmdApi, SDKConstant.CODE_CACHE, cachedValue, switchListener);

                DeviceCmdService.getInstance(DeviceCmdApi.getAppContext(cmdApi)).camGetDoorbellPressAudio(deviceUid, new OnSwitchStateListener() {
                    @Override
                    public void onStateInfo(int result, boolean isOn) {
                        if (result == 0) {
                            RxUtil.subscribe("", DeviceApi.getInstance().sendDoorbellPressAudio(true, DeviceCmdApi.getLoginUser(cmdApi), deviceUid, isOn));
                        } else {
                            // The device's nonzero code is still passed on, so callers see the
                            // failure but get the last known state instead of whatever the device
                            // sent.
                            isOn = cachedValue;
                        }
                        DeviceCmdApi.dispatchState(cmdApi, result, isOn, switchListener);
                    }
                });
            } else {
                DeviceCmdApi.dispatchState(cmdApi, -1, false, switchListener);
            }
        } else {
            DeviceCmdApi.dispatchState(cmdApi, -1, false, switchListener);
        }
    }
}

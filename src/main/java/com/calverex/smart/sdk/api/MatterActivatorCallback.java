package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** What a Matter commissioning came to. */
public interface MatterActivatorCallback {
    void onActivatorSuccess(DeviceBean deviceBean);

    /**
     * The devId and gwId here are what IThingMatterDevActivator.continueCommissioningDevice takes
     * to go on or stop.
     */
    void onDeviceAttestationFailed(long devId, long gwId, int errorCode);

    void onError(String errorCode, String errorMessage);
}

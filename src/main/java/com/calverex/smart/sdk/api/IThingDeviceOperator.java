package com.calverex.smart.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.enums.LowPowerAwakeRsp;

/** Device operations beyond one device instance: waking low-power devices, sub-device replacement. */
public interface IThingDeviceOperator {
    void lowPowerDeviceAwake(String devId, long timeout, IThingResultCallback<LowPowerAwakeRsp> callback);

    ISubDeviceReplace newSubDevReplaceInstance(String defaultSubDeviceId);
}

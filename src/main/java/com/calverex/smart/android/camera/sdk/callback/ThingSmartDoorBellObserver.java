package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Hears the doorbell calls the SDK is told of. */
public abstract class ThingSmartDoorBellObserver {
    public abstract void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel model, DeviceBean deviceBean);
}

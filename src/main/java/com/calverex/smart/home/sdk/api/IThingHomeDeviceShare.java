package com.calverex.smart.home.sdk.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** Devices shared with the user. */
public interface IThingHomeDeviceShare {
    /** Gives back a device another account shared with the user: it leaves the user's devices, the sharer keeps it. */
    void removeReceivedDevShare(String devId, IResultCallback callback);
}

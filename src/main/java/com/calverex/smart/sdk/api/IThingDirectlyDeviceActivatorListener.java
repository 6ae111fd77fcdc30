package com.calverex.smart.sdk.api;

/** Hears the search for a directly connected device. */
public interface IThingDirectlyDeviceActivatorListener {
    void discoveryDeviceWithActive(boolean isActive);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(String devId);
}

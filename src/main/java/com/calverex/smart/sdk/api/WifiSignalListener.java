package com.calverex.smart.sdk.api;

/** The answer of a device to IThingDevice.requestWifiSignal. */
public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}

package com.calverex.smart.sdk.api;

/** The Wi-Fi signal a device reports. */
public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String code, String error);
}

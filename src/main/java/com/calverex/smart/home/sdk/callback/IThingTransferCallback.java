package com.calverex.smart.home.sdk.callback;

/** The single-transfer channel's connection state. */
public interface IThingTransferCallback {
    void onConnectSuccess();

    void onConnectError(String errorCode, String errorMessage);
}

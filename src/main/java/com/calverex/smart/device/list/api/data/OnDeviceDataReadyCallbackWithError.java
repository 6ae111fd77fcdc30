package com.calverex.smart.device.list.api.data;

/** [OnDeviceDataReadyCallback] that is also told when reading failed. */
public interface OnDeviceDataReadyCallbackWithError extends OnDeviceDataReadyCallback {
    void onError(String errorCode, String errorMsg);
}

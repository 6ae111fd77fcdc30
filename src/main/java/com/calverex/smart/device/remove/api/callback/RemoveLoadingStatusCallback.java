package com.calverex.smart.device.remove.api.callback;

/** Shows and hides the caller's loading state while a device is removed. */
public interface RemoveLoadingStatusCallback {
    void hideLoading();

    void showLoading();
}

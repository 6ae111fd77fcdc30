package com.calverex.smart.commonbiz.api.callback;

import com.calverex.smart.sdk.api.IResultCallback;

/** The outcome of removing one device; a device paired over Bluetooth is then unpaired, between start and end. */
public interface ISingleDeviceRemoveResultCallback extends IResultCallback {
    void startUnboundDevice();

    void endUnboundDevice(String code, String message);
}

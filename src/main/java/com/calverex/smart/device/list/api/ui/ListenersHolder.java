package com.calverex.smart.device.list.api.ui;

/** The listeners a device list provider is created with. */
public interface ListenersHolder {
    void setDataApplyListener(IDeviceDataApplyListener listener);
}

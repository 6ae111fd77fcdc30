package com.calverex.smart.device.list.api.ui;

/** The style of the device items. */
public interface DeviceInfoHolder {
}

package com.calverex.smart.device.list.api.ui;

/** Told when the device list applied new data. */
public interface IDeviceDataApplyListener {
}

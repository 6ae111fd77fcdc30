package com.calverex.smart.device.control.sdk.api;

/** The device association entry: double control and multi-control in one. */
public interface IDeviceControlManager extends IDeviceDoubleControlManager, IDeviceMultiControlManager {
}

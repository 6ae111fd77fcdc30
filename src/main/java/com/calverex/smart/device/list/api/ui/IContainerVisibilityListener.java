package com.calverex.smart.device.list.api.ui;

/** Told when the device list's container shows or hides. */
public interface IContainerVisibilityListener {
}

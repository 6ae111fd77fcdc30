package com.calverex.smart.device.list.api.ui;

/** Updates the device list's views. */
public interface IUIUpdater {
    void updateUI(boolean fromRequest);
}

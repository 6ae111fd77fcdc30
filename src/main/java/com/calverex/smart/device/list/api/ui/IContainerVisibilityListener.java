package com.calverex.smart.device.list.api.ui;

/** Told when the list's container shows or hides. */
public interface IContainerVisibilityListener {
    void onVisibilityChanged(boolean visible);
}

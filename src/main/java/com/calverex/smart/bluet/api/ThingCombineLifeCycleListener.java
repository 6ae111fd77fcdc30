package com.calverex.smart.bluet.api;

/**
 * Told of what matters to the Bluetooth devices' links: the home refreshed, the app shown or
 * hidden, Bluetooth switched, and a device's panel opened, resumed, paused or closed.
 */
public interface ThingCombineLifeCycleListener {
    void onHomeRefresh();

    void onAppVisibilityChanged(boolean foreground);

    void onBluetoothChanged(boolean enabled);

    void onPanelIn(String devId);

    void onPanelResume(String devId);

    void onPanelPause(String devId);

    void onPanelOut(String devId);
}

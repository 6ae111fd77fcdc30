package com.calverex.smart.camera.optimize.api;

/** The moments the connect optimizer acts on: the app, a panel and the home's devices. */
public interface IOptimizeTimeCallback {
    void onLogout();

    void onOpenPanel(String devId);

    void onBackground();

    void onClosePanel(String devId, boolean isExit);

    void onDeviceRemoved(String devId);

    void onForeground();

    void onHomeDevicesReady();
}

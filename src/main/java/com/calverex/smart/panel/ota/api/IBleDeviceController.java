package com.calverex.smart.panel.ota.api;

import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;

/** Reaches a Bluetooth device for its upgrade: connects it locally and tells whether it is. */
public interface IBleDeviceController {
    void connect(OnlineCheckCallback callback);

    boolean isBleEnabled();

    boolean isBleLocalOnline();

    void onDestroy();

    void reconnect();
}

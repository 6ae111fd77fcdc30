package com.calverex.smart.rnplugin.trctblemanager;

/** Starts the waits for devices to be online locally; each answers once, on the main thread. */
public final class ThingAutoCheckHelper {

    private static final ThingAutoCheckHelper INSTANCE = new ThingAutoCheckHelper();

    public static ThingAutoCheckHelper getInstance() {
        return INSTANCE;
    }

    public void checkoutLocalOnline(long timeout, String devId, ThingBluetoothDeviceOnlineCheck.OnlineCheckCallback callback) {
        new ThingBluetoothDeviceOnlineCheck().checkoutLocalOnline(timeout, devId, callback);
    }
}

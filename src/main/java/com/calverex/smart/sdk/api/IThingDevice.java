package com.calverex.smart.sdk.api;

/** One device: its listener, its data points, its name. */
public interface IThingDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    /** Asks the device for its Wi-Fi signal; the answer (a percent, or dBm) reaches the listener. */
    void requestWifiSignal(WifiSignalListener listener);

    void onDestroy();
}

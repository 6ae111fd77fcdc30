package com.calverex.smart.bluet.api;

import java.util.List;

/**
 * The SDK's beacon monitor: the phone listens for the advertisements of the devices set to be monitored and hands
 * each one heard to the receivers registered when the app starts.
 */
public interface IBeaconFilterManager {
    void addBeaconScanFilterMonitor(List<BeaconFilterSetting> settings);

    void removeBeaconScanFilterMonitor(List<BeaconFilterSetting> settings);

    /** A caller registering again replaces its earlier receiver. */
    void registerBeaconReceiveOnApplicationCreate(BeaconReceiveListener listener);

    /** Told of each advertisement heard from a monitored device. */
    interface BeaconReceiveListener {
        void onReceive(ScanDeviceResult result);
    }
}

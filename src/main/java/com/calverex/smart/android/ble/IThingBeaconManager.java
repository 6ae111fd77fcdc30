package com.calverex.smart.android.ble;

import java.util.List;

/** The SDK's beacon side: the phone scans the given devices' advertisements (beacons are heard, not linked). */
public interface IThingBeaconManager {
    void startScanBeacon(List<String> devIds);

    void stopScanBeacon(List<String> devIds);
}

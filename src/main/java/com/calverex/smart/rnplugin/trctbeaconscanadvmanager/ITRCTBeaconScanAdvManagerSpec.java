package com.calverex.smart.rnplugin.trctbeaconscanadvmanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTBeaconScanAdvManager (the module's interface). */
public interface ITRCTBeaconScanAdvManagerSpec {

    void startScanShareBeacon(String devId, Callback successCallback, Callback failCallback);

    void stopScanShareBeacon(String devId, Callback successCallback, Callback failCallback);
}

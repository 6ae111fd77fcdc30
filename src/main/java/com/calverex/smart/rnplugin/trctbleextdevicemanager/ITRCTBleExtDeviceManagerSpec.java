/*
 * Declares five methods a panel's JS can call on TRCTBleExtDeviceManager, each taking a device id,
 * a success callback and a failure callback.
 */
package com.calverex.smart.rnplugin.trctbleextdevicemanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTBleExtDeviceManager (the module's interface). */
public interface ITRCTBleExtDeviceManagerSpec {

    void bleOnlineStatus(String devId, Callback success, Callback failure);

    void isExtModuleIn(String devId, Callback success, Callback failure);

    void isExtModuleActive(String devId, Callback success, Callback failure);

    void extModuleOnlineStatus(String devId, Callback success, Callback failure);

    void toDeviceDetailPage(String devId, Callback success, Callback failure);
}

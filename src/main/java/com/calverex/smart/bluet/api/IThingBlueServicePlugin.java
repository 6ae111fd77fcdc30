package com.calverex.smart.bluet.api;

/** The SDK's Bluetooth business plugin: the service that keeps the links to the home's Bluetooth devices. */
public interface IThingBlueServicePlugin {
    IThingBleConnectService getBleConnectService();

    IBeaconFilterManager getBeaconFilterManager();
}

package com.calverex.smart.rnplugin.trctpanelmanager.view;

/** Told each data point report of the panel's device (the dps as JSON text). */
public interface IDeviceChangeCallback {
    void dpUpdate(String dps);
}

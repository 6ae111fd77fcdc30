package com.calverex.smart.panel.ota.api;

/** A device's firmware upgrade: checks for an update and offers it. */
public interface IFirmwareUpgrade {
    void autoCheck();
}

package com.calverex.smart.plugin.tuniotamanager.bean;

/** A device's firmware status: 0 none, 1 upgrading, 2 needs an update. */
public class CheckOTAUpgradeStatusResponse {
    public int status;
}

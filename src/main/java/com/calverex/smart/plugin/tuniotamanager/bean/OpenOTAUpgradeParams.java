package com.calverex.smart.plugin.tuniotamanager.bean;

/** The device whose firmware page the mini-app opens. */
public class OpenOTAUpgradeParams {
    public String deviceId;
}

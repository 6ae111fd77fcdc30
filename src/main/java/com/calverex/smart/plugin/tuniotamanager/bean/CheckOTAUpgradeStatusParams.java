package com.calverex.smart.plugin.tuniotamanager.bean;

/** The device whose firmware status the mini-app asks for. */
public class CheckOTAUpgradeStatusParams {
    public String deviceId;
}

package com.calverex.smart.plugin.tuniotamanager.bean;

/** A device's finished firmware upgrade, as the page's onOtaCompleted event: its result as the upgrade page posts it. */
public class OtaCompletedParams {
    public String deviceId;
    public int result;
}

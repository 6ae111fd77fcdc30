package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** The panel UI asked for instead of the device's product's. */
public class PanelExtraParams {
    public String bizClientId;
    public String productId;
    public String productVersion;
    public String uiType;
    public String uiPhase;
    public String i18nTime;
}

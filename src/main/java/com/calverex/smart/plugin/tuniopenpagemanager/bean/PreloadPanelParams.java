package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** A device's panel to load ahead. */
public class PreloadPanelParams {
    public String deviceId;
    public PanelExtraParams extraInfo;
}

package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A device's panel to open, with its initial props and the UI asked for. */
public class PanelParams {
    public String deviceId;
    public Map<String, Object> initialProps;
    public PanelExtraParams extraInfo;
}

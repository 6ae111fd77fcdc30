package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** Going back to the home page and opening a device's panel (its cached panel info dropped first, or not). */
public class BackToPanelParams {
    public String deviceId;
    public boolean removeUIInfo;
    public Map<String, Object> initialProps;
    public PanelExtraParams extraInfo;
}

package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A device's panel to open with a given UI (uiId) and the panel's UI info. */
public class PanelBean {
    public String deviceId;
    public String uiId;
    public Map<String, Object> initialProps;
    public PanelUiInfoBean panelUiInfoBean;
}

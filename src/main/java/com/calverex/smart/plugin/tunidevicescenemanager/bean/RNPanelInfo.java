package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A React Native panel's data kept with an action. */
public class RNPanelInfo {
    public Object i18nTime;
    public String uiid;
    public Object uiInfo;
    public Object androidUiInfo;
}

package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** A panel's UI info as the mini-app gives it (null fields: the product's). */
public class PanelUiInfoBean {
    public String pid;
    public Long i18nTime;
    public String type;
    public String phase;
    public String appRnVersion;
    public String name;
    public Map<String, Object> uiConfig;
    public Boolean rnFind;
    public String version;
}

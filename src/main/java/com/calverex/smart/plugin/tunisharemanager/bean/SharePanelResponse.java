package com.calverex.smart.plugin.tunisharemanager.bean;

/** The platform chosen on the share panel, and whether its app is installed. */
public class SharePanelResponse {
    public String platformType;
    public boolean installed;
}

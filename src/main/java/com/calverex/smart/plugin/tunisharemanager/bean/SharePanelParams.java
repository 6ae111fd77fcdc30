package com.calverex.smart.plugin.tunisharemanager.bean;

/** The kind of content the share panel is opened for. */
public class SharePanelParams {
    public String contentType;
}

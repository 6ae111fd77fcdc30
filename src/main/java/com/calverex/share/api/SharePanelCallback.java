package com.calverex.share.api;

/** The platform chosen on the share panel, and whether its app is installed. */
public interface SharePanelCallback {
    void callback(String platformType, boolean installed);
}

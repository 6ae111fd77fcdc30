package com.calverex.smart.camera.base.utils;

/**
 * The camera panels' version: 1 had the old settings page (route camera_old_panel_more), 2 the current one
 * (camera_panel_more, PanelMoreApp), which this app's panels open.
 */
public final class PanelVersionUtil {
    private static final int CURRENT_PANEL_VERSION = 2;

    private PanelVersionUtil() {
    }

    public static int getCurrentPanelVersion() {
        return CURRENT_PANEL_VERSION;
    }
}

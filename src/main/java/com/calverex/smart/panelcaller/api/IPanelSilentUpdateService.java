package com.calverex.smart.panelcaller.api;

import com.calverex.smart.sdk.bean.UiInfo;

/** Brings a device's panel up to date in the background. */
public interface IPanelSilentUpdateService {
    void silentUpdate(String devId);

    void downloadJsBundle(String uiId, String version, UiInfo uiInfo);

    void updateI18n(String id, String folder, long persistVersion);
}

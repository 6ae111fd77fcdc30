package com.calverex.smart.rnplugin.trctsysutilsmanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTSysUtilsManager (the module's interface). */
public interface ITRCTSysUtilsManagerSpec {

    void jumpToAppSettings();

    void getCriticalAlertSetting(Callback cb);
}

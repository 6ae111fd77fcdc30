package com.calverex.smart.rnplugin.trctthememanager;

import com.facebook.react.bridge.Callback;

/** What the panel bundle calls on TRCTThemeManager (the module's interface). */
public interface ITRCTThemeManagerSpec {

    void themeChanged(int themeType);

    void readThemeData(Callback success, Callback failed);
}

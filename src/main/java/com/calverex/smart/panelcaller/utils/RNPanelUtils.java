package com.calverex.smart.panelcaller.utils;

import android.content.res.Configuration;

import com.calverex.smart.api.MicroContext;

public final class RNPanelUtils {
    private RNPanelUtils() {
    }

    /** True when the app shows in night mode. */
    public static boolean isAppCurrentDark() {
        if (MicroContext.getApplication() == null) return false;
        int mode = MicroContext.getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** True while the panels' language packs are being debugged (the language debug switch is on). */
    public static boolean isI18NDebug() {
        return com.calverex.smart.panel.utils.RNI18nDebugUtils.INSTANCE.isI18NDebug();
    }
}

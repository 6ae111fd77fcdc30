/*
 * Abstract hook through which a host supplies debug state, strings and the app locale;
 * AppConfigurationSwitchUtil calls isDebugMode and getAppLocale to choose the locale.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;

import java.util.Locale;

public abstract class DebugModeManager {
    public abstract boolean isDebugMode();

    public abstract String getString(String id, String defaultString);

    public abstract boolean debugToolShowKey();

    public abstract boolean showStringEntryName();

    public abstract String transitionStr(String transName);

    public abstract String stringValueWithCode(String key, String code);

    public abstract Locale getAppLocale(Context context);
}

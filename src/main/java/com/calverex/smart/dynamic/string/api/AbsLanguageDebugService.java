package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The app's language settings: whether it follows the system's language, the languages it offers,
 * switching to the chosen one and the developers' string updates.
 */
public abstract class AbsLanguageDebugService extends MicroService {
    public abstract boolean supportSystemLanguage();

    public abstract String getAppSupportLanguageConfig();

    public abstract void switchAppLanguage();

    public abstract void restartApp();

    public abstract void quitDebugMode();

    public abstract void loadStringResource(String url, LanguageDownloadCallback callback);

    /** The downloaded string updates: language code -> string key -> text. */
    public abstract Map<String, Map<String, String>> getUpdateStringResource();
}

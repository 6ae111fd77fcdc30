package com.calverex.smart.dynamic.string.api;

import com.calverex.smart.api.service.MicroService;

/** The app's language settings: whether it follows the system's language, and the languages it offers. */
public abstract class AbsLanguageDebugService extends MicroService {
    public abstract boolean supportSystemLanguage();

    public abstract String getAppSupportLanguageConfig();
}

package com.calverex.smart.dynamic.string.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

import java.util.Locale;

/** The language the app shows, and whether the string debugging of developers is on. */
public abstract class AbsLanguageDebugStatusService extends MicroService {
    public abstract Locale getAppLocale(Context context);

    public abstract boolean isDebugMode();

    public abstract boolean showStringEntryName();
}

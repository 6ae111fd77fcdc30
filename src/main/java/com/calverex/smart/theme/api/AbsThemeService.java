package com.calverex.smart.theme.api;

import com.calverex.smart.api.service.MicroService;

/** Tells its callbacks when the app's theme (day or night) changes. */
public abstract class AbsThemeService extends MicroService {
    public abstract void registerThemeCallback(ThemeCallback callback);

    public abstract void unregisterThemeCallback(ThemeCallback callback);
}

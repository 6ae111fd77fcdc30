package com.calverex.smart.clearcache.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Clears the app's deletable caches and tells their size (the settings' cache cell).
 */
public abstract class ClearCacheService extends MicroService {
    public abstract void clearCache(Context context);

    public abstract void clearCacheSync(Context context);

    public abstract String getCacheSize(Context context);
}

package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Clears the mini-apps' caches; its folders count in the app's cache size.
 */
public abstract class AbsMiniAppClearCacheService extends MicroService {
    public abstract void clearCache();

    public abstract List<String> getCacheDir();
}

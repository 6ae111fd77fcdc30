package com.calverex.smart.commonbiz.api.family;

/** Told when the kept home detail was refreshed after the connection came back. */
public interface CacheUpdatedOnNetChangedObserver {
    void onCacheUpdatedWhenNetChanged();
}

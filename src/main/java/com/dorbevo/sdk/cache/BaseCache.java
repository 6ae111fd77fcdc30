/*
 * String-keyed object cache backed by a ConcurrentHashMap, plus a key list that removeKey prunes.
 * The type parameter T is not used by any method: values go in and come out as Object, so callers
 * cast. Both fields are public and can be nulled from outside, so put recreates them first through
 * ensureCollections.
 */
package com.dorbevo.sdk.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseCache<T> {

    public ConcurrentHashMap cacheMap = new ConcurrentHashMap<>();
    public List keyList = new ArrayList<>();

    public void put(String key, Object item) {
        // Rebuilds any collection that was nulled through the public fields, so the put below
        // never runs on a null map.
        ensureCollections();
        try {
            // ConcurrentHashMap throws NullPointerException for a null key or value; the catch
            // logs it instead of passing it to the caller.
            cacheMap.put(key, item);
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public boolean hasCacheMap() {
        return cacheMap != null;
    }

    public Object get(String key) {
        try {
            // A null or empty key returns null without touching the map.
            return !TextUtils.isEmpty(key) && cacheMap != null ? cacheMap.get(key) : null;
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
        return null;
    }

    public void ensureCollections() {
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<>();
        }
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
    }

    public boolean containsKey(String key) {
        return hasCacheMap() && !TextUtils.isEmpty(key) && cacheMap.containsKey(key);
    }

    public void removeKey(String key) {
        try {
            if (cacheMap != null && cacheMap.containsKey(key)) {
                cacheMap.remove(key);
            }
            if (keyList != null && keyList.contains(key)) {
                // keyList is a raw ArrayList, so a String argument calls remove(Object) and drops
                // only the first equal element.
                keyList.remove(key);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }
}

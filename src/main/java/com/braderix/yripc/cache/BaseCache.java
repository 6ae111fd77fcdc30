/*
 * Keeps a string-keyed concurrent map of cached values plus a separate list of device IDs. The two
 * structures are independent except that removeCacheById and clearCache touch both. After
 * clearCache either one may be null; initCache, run by addCache, recreates them, and readers in
 * this class treat a null map as empty. Many methods catch exceptions and log them through
 * DorbevoLog instead of passing them to the caller.
 */
package com.braderix.yripc.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.collection.CollectionUtil;
import com.dorbevo.common.utils.log.DorbevoLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseCache<T> {
    private static final String TAG = "BaseCache";
    /**
     * Public and reassignable: clearCache sets it to null, so the methods here check for null
     * before using it.
     */
    public ConcurrentHashMap<String, T> mCacheMap = new ConcurrentHashMap<>();
    /**
     * Tracked apart from the map; addCacheId keeps it free of exact duplicates for non-empty IDs.
     */
    public List<String> mCacheDeviceIds = new ArrayList<>();

    /**
     * initCache runs first so a put after clearCache still works; ConcurrentHashMap rejects a null
     * key or value, and that exception is caught and logged, leaving the map unchanged.
     */
    public void addCache(String uid, T cacheData) {
        initCache();
        try {
            this.mCacheMap.put(uid, cacheData);
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

    }

    /**
     * The duplicate check is exact and case-sensitive; an empty or null ID is never reported as
     * contained, so it is appended on every call.
     */
    public void addCacheId(String deviceId) {
        if(this.isContainCacheDeviceId(deviceId)) {
            return;
        }

        if(this.mCacheDeviceIds == null) {
            this.mCacheDeviceIds = new ArrayList();
        }
        try {
            this.mCacheDeviceIds.add(deviceId);
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
    }

    public int cacheSize() {
        return this.mCacheMap != null?this.mCacheMap.size():0;
    }

    public boolean checkNotNull() {
        return this.mCacheMap != null;
    }

    /**
     * Empties and then nulls both structures, unlike clearCacheMap, which keeps the map object and
     * leaves the ID list alone; later addCache calls rebuild them through initCache.
     */
    public void clearCache() {
        if(this.mCacheMap != null) {
            this.mCacheMap.clear();
            this.mCacheMap = null;
        }

        if(this.mCacheDeviceIds != null) {
            this.mCacheDeviceIds.clear();
            this.mCacheDeviceIds = null;
        }

    }

    public void clearCacheMap() {
        if(this.mCacheMap != null) {
            this.mCacheMap.clear();
        }
    }

    /**
     * Copies the values into a fresh list in the map's iteration order, which ConcurrentHashMap
     * does not define; a null map gives an empty list.
     */
    public List<T> getAllCache() {
        List cacheList = new ArrayList();
        if(!this.checkNotNull()) {
            return cacheList;
        } else {
            try {
                Iterator iterator = this.mCacheMap.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if(entry.getValue() != null) {
                        cacheList.add((T) entry.getValue());
                    }
                }
            } catch (Exception e) {
                DorbevoLog.printException(e);
            }

            return cacheList;
        }
    }

    /**
     * An empty or null key, or a null map, gives null, the same result as a missing key.
     */
    public T getCacheById(String key) {
        try {
            return!TextUtils.isEmpty(key) && this.mCacheMap != null?this.mCacheMap.get(key):null;
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }
        return null;
    }

    /**
     * Looks up each key in list order and skips misses, so duplicate keys give duplicate results;
     * a null key makes ConcurrentHashMap.get throw, which is logged, and the values collected so
     * far are returned.
     */
    public List<T> getCachesByIds(List<String> keys) {
        List cacheList = new ArrayList();
        if(!this.checkNotNull()) {
            return cacheList;
        } else {
            try {
                Iterator iterator = CollectionUtil.nullToEmptyList(keys).iterator();

                while(iterator.hasNext()) {
                    String id = (String)iterator.next();
                    Object cache = this.mCacheMap.get(id);
                    if(cache != null) {
                        cacheList.add((T) cache);
                    }
                }
            } catch (Exception e) {
                DorbevoLog.printException(e);
            }

            return cacheList;
        }
    }

    public void initCache() {
        if(this.mCacheMap == null) {
            this.mCacheMap = new ConcurrentHashMap();
        }

        if(this.mCacheDeviceIds == null) {
            this.mCacheDeviceIds = new ArrayList();
        }

    }

    /**
     * False for an empty or null ID; otherwise an exact, case-sensitive list lookup.
     */
    public boolean isContainCacheDeviceId(String deviceId) {
        return TextUtils.isEmpty(deviceId)?false: CollectionUtil.isNotEmpty(this.mCacheDeviceIds) && this.mCacheDeviceIds.contains(deviceId);
    }


    public boolean isEmpty() {
        return this.mCacheMap == null || this.mCacheMap.isEmpty();
    }

    public boolean isExisted(String key) {
       return this.checkNotNull() && !TextUtils.isEmpty(key) &&  this.mCacheMap.containsKey(key);
    }

    /**
     * The same string serves as map key and device ID, so it is removed from both; a null key
     * makes containsKey throw, which is caught and logged.
     */
    public void removeCacheById(String key) {
        try {
            if(this.mCacheMap != null && this.mCacheMap.containsKey(key)) {
                this.mCacheMap.remove(key);
            }

            if(this.mCacheDeviceIds != null && this.mCacheDeviceIds.contains(key)) {
                this.mCacheDeviceIds.remove(key);
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

    }

    /**
     * Removal matches case-insensitively and drops every match, but the contains guard is exact,
     * so nothing is removed without one exact match: list ["AB","ab"] with ID "ab" loses both
     * entries, while ID "Ab" removes none.
     */
    public void removeCacheDeviceId(String deviceId) {
        try {
            if(!TextUtils.isEmpty(deviceId) && !CollectionUtil.isEmpty(this.mCacheDeviceIds) && this.mCacheDeviceIds.contains(deviceId)) {
                Iterator it = this.mCacheDeviceIds.iterator();
                while(it.hasNext()) {
                    if(deviceId.equalsIgnoreCase((String)it.next())) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            DorbevoLog.printException(e);
        }

    }
}

/*
 * Holds a public ConcurrentHashMap and list. put stores an entry after recreating either field if
 * it was set to null.
 */
package com.dorbevo.common.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BaseCache<T> {
    public ConcurrentHashMap cacheMap;
    public List itemList;

    public BaseCache() {
        cacheMap = new ConcurrentHashMap();
        itemList = new ArrayList();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so put throws NullPointerException for
     * either.
     */
    public void put(String key, Object cache) {
        this.ensureInitialized();
        this.cacheMap.put(key, cache);
    }

    public void ensureInitialized() {
        if (this.cacheMap == null) {
            this.cacheMap = new ConcurrentHashMap();
        }

        if (this.itemList == null) {
            this.itemList = new ArrayList();
        }

    }
}

/*
 * Keeps DataEffect entries in a HashMap keyed by string. It answers whether an entry exists and is
 * flagged effective, either directly or through one of two callback styles. The map is not
 * synchronized.
 */
package com.dorbevo.common.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DataEffectCache {

    private Map<String, DataEffect> mMap = new HashMap<>();

    public void clear() {
        if (mMap != null) mMap.clear();
    }

    public DataEffect get(String key) {
        if (mMap != null && mMap.containsKey(key)) {
            return mMap.get(key);
        } else {
            return null;
        }
    }

    public void remove(String key) {
        if (mMap != null && mMap.containsKey(key)) mMap.remove(key);
    }

    public void put(String key, DataEffect dataEffect) {
        // A null or empty key and a null entry are silently ignored. An existing key is
        // overwritten.
        if (mMap != null && !TextUtils.isEmpty(key) && dataEffect != null) mMap.put(key, dataEffect);
    }

    public boolean isEmpty() {
        return mMap == null || mMap.isEmpty();
    }

    /**
     * Returns false both when the key is absent and when the entry's flag is false.
     */
    public boolean isDataEffective(String key) {
        return get(key) != null && get(key).isEffective();
    }

    public void checkDataEffective(String key, CheckDataCallback callback) {
        if (callback != null) callback.onResult(isDataEffective(key));
    }

    /**
     * Hands over the raw entry, which is null when the key is absent.
     */
    public void checkDataEffective(String key, CheckDataCallback2 callback) {
        if (callback != null) callback.onResult(get(key));
    }

    public interface CheckDataCallback {
        void onResult(boolean effective);
    }
    public interface CheckDataCallback2<T> {
        void onResult(DataEffect<T> dataEffect);
    }
}

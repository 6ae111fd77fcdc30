/*
 * A LinkedHashMap in insertion order that holds at most maxSize entries, 10 unless set otherwise.
 * After each put, removeEldestEntry drops the oldest-inserted entry once the size passes the cap.
 * Only get and put lock on the private lock object.
 */
package com.calverex.stencil.component.webview.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class FixedSizeLinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 2230704826523879449L;
    private long maxSize = 10;
    private Object lock = new Object();

    public FixedSizeLinkedHashMap(long maxSize) {
        this.maxSize = maxSize;
    }

    public FixedSizeLinkedHashMap() {
    }

    @Override
    public V get(Object key) {
        synchronized (this.lock) {
            return super.get(key);
        }
    }

    public long getMaxSize() {
        return this.maxSize;
    }

    @Override
    public V put(K key, V value) {
        synchronized (this.lock) {
            return super.put(key, value);
        }
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> entry) {
        // With maxSize 10, the eleventh put makes the size 11, so the first-inserted key is
        // removed.
        return ((long) size()) > this.maxSize;
    }

    /**
     * A lower cap does not trim at once; each later put removes at most one entry.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }
}

/*
 * Wraps a cached value with its key, the millisecond time it was stored and a counter that
 * DeviceConnectionCache increments on each check and uses in its staleness test.
 */
package com.braderix.yripc.cache;

public class CacheData<K, T> {
    private K key;
    private T data;
    private long lastUpdateTime;
    private int markNum;

    public T getData() {
        return this.data;
    }

    public K getKey() {
        return key;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public int getMarkNum() {
        return this.markNum;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMarkNum(int markNum) {
        this.markNum = markNum;
    }
}

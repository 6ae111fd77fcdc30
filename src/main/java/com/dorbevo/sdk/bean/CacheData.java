/*
 * Generic holder that pairs a key of type K with a value of type T, plus a last-update time and an
 * integer markNum, all read and written through accessors that check nothing.
 */
package com.dorbevo.sdk.bean;

public class CacheData<K, T> {
    private K key;
    private T data;
    private long lastUpdateTime;
    /**
     * Starts at 0, and only setMarkNum changes it; nothing in this class increments it.
     */
    private int markNum;

    public T getData() {
        return data;
    }

    public K getKey() {
        return key;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getMarkNum()
    {
        return markNum;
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

    public void setMarkNum(int markNum)
    {
        this.markNum = markNum;
    }
}

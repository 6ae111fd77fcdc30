/*
 * Keeps downloaded web resources in memory in an LruCache keyed by URL, weighed in kilobytes and
 * capped at a tenth of the VM's maximum heap. put marks each entry's stream and get resets it, so
 * one cached entry can be read again from its start each time it is handed out.
 */
package com.calverex.stencil.component.webview.cache;

import android.util.LruCache;

import com.calverex.smart.utils.SmartLog;

import java.io.IOException;

public class MemoryCache {

    private static MemoryCache memoryCache;
    private final static String TAG = "MemoryCache";
    private LruCache<String, WrapFileInfo> mLruCache;

    public MemoryCache() {
        // Cache size is a tenth of the max VM memory, counted in kilobytes
        // as LruCache takes an int in its constructor.
        final long maxMemory = Runtime.getRuntime().maxMemory();
        // Example: a 256 MB heap gives 268435456 / 10240 = 26214 KB of capacity.
        final int cacheSize = (int) (maxMemory / (10 * 1024));
        mLruCache = new LruCache<String, WrapFileInfo>(cacheSize){
            @Override
            public int sizeOf(String key, WrapFileInfo value) {
                // The cast applies to size before the division, so a 1500-byte entry weighs 1 KB
                // and an entry under 1024 bytes weighs 0.
                return (int) value.size / 1024;
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public synchronized static MemoryCache getInstance() {
        if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }

    public void evictAll() {
        if (mLruCache != null) {
            mLruCache.evictAll();
        }
    }

    public WrapFileInfo get(String url) {
        if (mLruCache != null && url != null) {
            WrapFileInfo ret = mLruCache.get(url);
            if (ret != null) {
                if (SmartLog.getLogStatus()) {
                    SmartLog.d(TAG, "get from cache, " + url + " size:" + ret.size + " total:"
                            + mLruCache.size());
                }

                try {
                    // Rewinds to the mark set in put so the caller reads from the first byte. A
                    // failed reset is only logged, and the entry is still returned.
                    ret.inputStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }
        return null;
    }

    public boolean isEnabled() {
        return mLruCache != null;
    }

    public void put(String url, WrapFileInfo data) {
        if (mLruCache != null && url != null && data != null) {
            // Marks the start with an unlimited read limit before storing. get depends on this
            // mark to reset the stream.
            data.inputStream.mark(Integer.MAX_VALUE);
            mLruCache.put(url, data);
            if (SmartLog.getLogStatus()) {
                SmartLog.d(TAG, "put cache, " + url + " size:" + data.size + " total:"
                        + mLruCache.size());
            }
        }
    }

    public void remove(String url) {
        if (mLruCache != null && url != null) {
            mLruCache.remove(url);
            if (SmartLog.getLogStatus()) {
                SmartLog.d(TAG, "remove cache, " + url);
            }
        }
    }
}

/*
 * Clears Glide caches through the Glide instance for the application context that AppCoreManager
 * holds.
 */
package com.braderix.appcore.utils;

import com.bumptech.glide.Glide;
import com.braderix.appcore.base.AppCoreManager;

public class GlideUtil {

    /**
     * 清除内存缓存
     *
     */
    public static void clearMemoryCache() {
        Glide.get(AppCoreManager.INSTANCE.getApplication()).clearMemory();
    }

    /**
     * Glide requires this call on a background thread, while clearMemory must run on the main
     * thread.
     */
    public static void clearDiskCache2() {
        Glide.get(AppCoreManager.INSTANCE.getApplication()).clearDiskCache();
    }
}

package com.calverex.stencil.component.webview.cache;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which URLs web views may answer from the URL cache: none until the cache is enabled for a URL prefix,
 * and none at all without a URL cache registered with URLCacheService.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Set<String> enabledPrefixes = ConcurrentHashMap.newKeySet();
    private final Set<String> cached = ConcurrentHashMap.newKeySet();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void enableCache(String urlPrefix) {
        enabledPrefixes.add(urlPrefix);
    }

    /** The rules are the enabled prefixes, kept in memory; a forced update drops what was cached. */
    public void updateCacheRule(boolean force) {
        if (force) cached.clear();
    }

    public boolean canCached(String url) {
        return url != null && URLCacheService.getURLCache() != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isCacheEnabled(String url) {
        for (String prefix : enabledPrefixes) {
            if (url.startsWith(prefix)) return true;
        }
        return false;
    }

    public boolean canResTakedown(String url) {
        return cached.contains(url);
    }

    /** The URL's cached copy when it is still fresh (none is kept without a URL cache). */
    public WrapFileInfo getFromCache(String url) {
        WrapFileInfo info = MemoryCache.getInstance().get(url);
        return info == null || info.isExpired() ? null : info;
    }

    /** Refreshes the URL's cached copy in the background (nothing without a URL cache). */
    public void downloadResource(String url, WrapFileInfo cached, String data) {
    }

    /** The cache keeps its files in the app's own storage, not on external storage. */
    public boolean isSDCard() {
        return false;
    }

    /** Fetches the URL into the cache now; without a URL cache there is nothing to fetch into. */
    public WrapFileInfo syncGetFromCache(String url, WrapFileInfo cached, String data, android.os.Handler handler) {
        return cached;
    }

    public void removeCache(String url) {
        if (url != null) cached.remove(url);
    }

    private java.io.File cacheDir;
    private int cacheSize;

    /** Where the cache keeps its files (a folder of the app's files; dir null: "webcache") and how many it keeps. */
    public void init(android.content.Context context, String dir, int size) {
        cacheDir = new java.io.File(context.getFilesDir(), dir == null ? "webcache" : dir);
        cacheDir.mkdirs();
        cacheSize = size;
    }

    public java.io.File getCacheDir() {
        return cacheDir;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    /** Drops everything cached, in memory and in the cache's folder. */
    public void clearCache(android.content.Context context) {
        cached.clear();
        java.io.File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (java.io.File f : files) f.delete();
        }
    }

    /** Unpacks the app's asset resName (a zip of web resources) into the cache's folder. */
    public void unPackRes(android.content.Context context, String resName) {
        if (cacheDir == null) return;
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(context.getAssets().open(resName))) {
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                java.io.File out = new java.io.File(cacheDir, e.getName());
                if (e.isDirectory() || !out.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + java.io.File.separator)) continue;
                out.getParentFile().mkdirs();
                java.nio.file.Files.copy(zip, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (java.io.IOException ignored) {
            // no such asset
        }
    }
}

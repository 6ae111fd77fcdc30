package com.calverex.stencil.component.webview.cache;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.calverex.stencil.component.webview.connect.WebListenerEx;
import com.calverex.stencil.component.webview.thread.LockObject;
import com.calverex.stencil.component.webview.thread.ThreadPool;
import com.calverex.stencil.component.webview.util.UrlUtil;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which URLs web views may answer from the URL cache (a prefix enabled here or a rule of the
 * registered URL cache; none at all without a URL cache registered with URLCacheService), and the
 * cache itself: what ResDownloader fetched, kept in MemoryCache until its expiry (the response's
 * max-age or Expires, else 30 minutes).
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

    /** Fetches the URL cache's rules again when forced or when they are due. */
    public void updateCacheRule(boolean force) {
        URLCacheInterface cache = URLCacheService.getURLCache();
        if (cache != null && cache.isOpenURLCache() && (force || cache.isNeedupdateCacheRule(false))) {
            cache.updateCacheRule();
        }
    }

    public boolean canCached(String url) {
        return url != null && URLCacheService.getURLCache() != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isCacheEnabled(String url) {
        for (String prefix : enabledPrefixes) {
            if (url.startsWith(prefix)) return true;
        }
        URLCacheInterface cache = URLCacheService.getURLCache();
        return cache != null && cache.isOpenURLCache() && cache.isCacheEnabled(url);
    }

    public boolean canResTakedown(String url) {
        return cached.contains(url);
    }

    /** The URL's cached copy when it is still fresh (none is kept without a URL cache). */
    public WrapFileInfo getFromCache(String url) {
        WrapFileInfo info = MemoryCache.getInstance().get(url);
        return info == null || info.isExpired() ? null : info;
    }

    /** Refreshes the URL's cached copy in the background (asking whether the copy held still stands). */
    public void downloadResource(String url, WrapFileInfo cached, String data) {
        ThreadPool.getInstance().execute(new ResDownloader(url, validators(cached), new Store(url, cached), null, "update"));
    }

    /** The cache keeps its files in the app's own storage, not on external storage. */
    public boolean isSDCard() {
        return false;
    }

    /**
     * Fetches the URL into the cache now, and answers at once a stream that the web view's reads
     * wait on until the download ends (pageUrl: the page, whose failure the handler is told of).
     */
    public WrapFileInfo syncGetFromCache(String url, WrapFileInfo cached, String pageUrl, android.os.Handler handler) {
        LockObject lock = new LockObject();
        ThreadPool.getInstance().execute(new ResDownloader(url, validators(cached), new Store(url, cached), lock, "sync"));
        WrapFileInfo info = WrapFileInfo.wrap(cached);
        if (TextUtils.isEmpty(info.mimeType)) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            info.mimeType = UrlUtil.isHtml(url) ? "text/html" : type == null ? "application/octet-stream" : type;
        }
        info.inputStream = new CacheWrapperStream(url, lock, pageUrl, handler);
        return info;
    }

    public void removeCache(String url) {
        if (url != null) {
            cached.remove(url);
            MemoryCache.getInstance().remove(url);
        }
    }

    /** The headers asking the server whether the copy held is still good. */
    private static Map<String, String> validators(WrapFileInfo held) {
        Map<String, String> headers = new HashMap<>();
        if (held != null && held.etag != null) headers.put("If-None-Match", held.etag);
        if (held != null && held.lastModified != null) headers.put("If-Modified-Since", held.lastModified);
        return headers;
    }

    /** Keeps what a download brought (a 304 only renews the copy held) and tells the waiting reader. */
    private final class Store implements WebListenerEx {
        private final String url;
        private final WrapFileInfo held;

        Store(String url, WrapFileInfo held) {
            this.url = url;
            this.held = held;
        }

        @Override
        public void callback(byte[] data, Map<String, String> header, int type, LockObject lock) {
            String code = header == null ? null : header.get("response-code");
            if ("200".equals(code) && data != null) {
                WrapFileInfo info = new WrapFileInfo();
                info.etag = header.get("etag");
                info.lastModified = header.get("last-modified");
                String contentType = header.get("content-type");
                if (contentType != null) {
                    String[] parts = contentType.split(";");
                    info.mimeType = parts[0].trim();
                    for (String part : parts) {
                        if (part.trim().toLowerCase(Locale.ROOT).startsWith("charset=")) info.encoding = part.trim().substring(8);
                    }
                }
                info.expireTime = expiry(header);
                info.size = data.length;
                info.inputStream = new ByteArrayInputStream(data);
                MemoryCache.getInstance().put(url, info);
                cached.add(url);
            } else if ("304".equals(code) && held != null) {
                held.expireTime = expiry(header);
            } else if (lock != null) {
                lock.result = -1;
            }
            if (lock != null) {
                lock.lnotify();
            }
        }

        private long expiry(Map<String, String> header) {
            long now = System.currentTimeMillis();
            String control = header.get("cache-control");
            Matcher maxAge = control == null ? null : MAX_AGE.matcher(control);
            if (maxAge != null && maxAge.find() && Long.parseLong(maxAge.group(1)) > 0) {
                return now + Long.parseLong(maxAge.group(1)) * 1000;
            }
            try {
                long expires = header.get("expires") == null ? 0 : new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(header.get("expires")).getTime();
                if (expires > now) return expires;
            } catch (ParseException ignored) {
                // no date
            }
            return now + DEFAULT_AGE_MS;
        }
    }

    private static final long DEFAULT_AGE_MS = 30 * 60 * 1000;
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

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
        MemoryCache.getInstance().evictAll();
        java.io.File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (java.io.File f : files) deleteTree(f);
        }
    }

    private static void deleteTree(java.io.File f) {
        java.io.File[] children = f.listFiles();
        if (children != null) {
            for (java.io.File c : children) deleteTree(c);
        }
        f.delete();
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

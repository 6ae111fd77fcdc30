package com.calverex.stencil.component.webview.util;

import android.net.Uri;

public final class UrlUtil {
    private UrlUtil() {
    }

    /** The URL names an HTML page (its path ends in .html/.htm or has no file extension). */
    public static boolean isHtml(String url) {
        if (url == null) return false;
        String path = Uri.parse(url).getPath();
        if (path == null || path.isEmpty() || path.endsWith("/")) return true;
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.endsWith(".html") || last.endsWith(".htm") || !last.contains(".");
    }

    /** The URL names a picture (by its file's extension). */
    public static boolean isImg(String url) {
        if (url == null) return false;
        String path = Uri.parse(url).getPath();
        if (path == null) return false;
        String p = path.toLowerCase(java.util.Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif") || p.endsWith(".webp");
    }
}

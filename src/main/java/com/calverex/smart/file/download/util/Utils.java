package com.calverex.smart.file.download.util;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Names of downloaded files: a key's hash and a url's suffix. */
public final class Utils {
    private Utils() {
    }

    /** The MD5 of the key, in hex. */
    public static String getFileKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /** The suffix of the url's last path segment from its last dot ("" when it has none). */
    public static String getSuffix(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (segment == null || segment.lastIndexOf('.') < 0) return "";
        return segment.substring(segment.lastIndexOf('.'));
    }
}

package com.calverex.smart.jsbridge.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Locale;

import com.calverex.smart.jsbridge.data.WhiteListData;

/**
 * Matches a host against the allow list: first, whether the list was fetched; second, whether the
 * host is on it (an entry "a.com" matches a.com, "*.a.com" every host under a.com).
 */
public final class UrlMatchUtils {
    private UrlMatchUtils() {
    }

    public static Pair<Boolean, Boolean> match(WhiteListData data, String host) {
        if (data == null || data.include == null) {
            return new Pair<>(false, false);
        }
        if (TextUtils.isEmpty(host)) {
            return new Pair<>(true, false);
        }
        for (String entry : data.include) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (entry.startsWith("*.") ? host.toLowerCase(Locale.ROOT).endsWith(entry.substring(1).toLowerCase(Locale.ROOT)) : host.equalsIgnoreCase(entry)) {
                return new Pair<>(true, true);
            }
        }
        return new Pair<>(true, false);
    }
}

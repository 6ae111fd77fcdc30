/*
 * Stores the allow-list as one JSON string in a private SharedPreferences file and answers whether
 * a URL's host matches it. Every read parses the stored JSON afresh, so a list saved by
 * updateWhiteListData is used by the next check.
 */
package com.calverex.smart.jsbridge.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.data.WhiteListData;
import com.calverex.smart.sdk.ThingSdk;

public class WhiteListDataManageUtils {

    /**
     * Created lazily on first read or write, using the SDK application context.
     */
    private static SharedPreferencesUtil sSpUtil;
    private static String STORAGE_FILE = "iobWhiteListFille";
    private static String STORAGE_DATA = "iobWhiteListData";

    public static WhiteListData getCurrentWhiteListData() {
        WhiteListData whiteListData = new WhiteListData();
        try {
            maybeInitSpUtil();
            String json = sSpUtil.getStringValue(STORAGE_DATA, "");
            if (!TextUtils.isEmpty(json)) {
                whiteListData = JSON.parseObject(json, WhiteListData.class);
            }
        } catch (Exception e) {
        }
        // A missing, empty or unparsable entry yields a default WhiteListData instead of an
        // exception.
        return whiteListData;
    }

    public static boolean isBelongToAllowList(String url) {
        boolean matchedHost = false;
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            Pair<Boolean, Boolean> result = UrlMatchUtils.match(getCurrentWhiteListData(), host);
            // Only a pair with both flags true counts as a match; a null url or any exception from
            // parsing or matching gives false.
            if (result.first && result.second) {
                matchedHost = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return matchedHost;
    }

    private static void maybeInitSpUtil() {
        if (sSpUtil == null) {
            sSpUtil = new SharedPreferencesUtil(ThingSdk.getApplication(), STORAGE_FILE);
        }
    }

    public static void updateWhiteListData(WhiteListData whiteListData) {
        try {
            if (sSpUtil == null) {
                maybeInitSpUtil();
            }
            // Any failure while serialising or writing is swallowed silently.
            sSpUtil.putStringValue(STORAGE_DATA, JSON.toJSONString(whiteListData));
        } catch (Exception e) {
        }
    }

}

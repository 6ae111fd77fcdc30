/*
 * Extracts one query parameter from a URL string with Android's Uri parsing.
 */
package com.braderix.appcore.widget.hybrid.helper;

import android.net.Uri;
import android.text.TextUtils;

public class HybridHelper {

    /**
     * 获取跳转路径的参数
     */
    public static String getUrlParam(String url, String param) {
        // Null or empty URLs give an empty string without parsing.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String result = "";
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                // The value comes back decoded, or null when the parameter is absent, so callers
                // can receive null as well as "".
                result = uri.getQueryParameter(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}

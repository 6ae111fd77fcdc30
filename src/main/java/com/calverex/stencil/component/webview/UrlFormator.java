/*
 * Adds device and flavor query parameters to URLs, skipping those that already contain ttid=. The
 * new parameters go before any fragment, so they stay in the query.
 */
package com.calverex.stencil.component.webview;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.PhoneUtil;
import com.calverex.stencil.app.GlobalConfig;

public class UrlFormator {

    public static String formatUrl(String url) {
        if (url == null) {
            L.d("URL", "URL is null");
            // about:blank keeps loadUrl from receiving null.
            return "about:blank";
        } else {
            return addHardInfo(url);
        }
    }

    private static String addHardInfo(String url) {
        // The ttid= check matches anywhere in the string and prevents a second round of
        // parameters.
        if (url.contains("ttid=")) {
            return url;
        }

        String randomId1 = "imei=" + PhoneUtil.getRandomId1();
        String randomId2 = "imsi=" + PhoneUtil.getRandomId2();
        String ttId = "ttid=" + GlobalConfig.getFlavor();
        StringBuilder sb = new StringBuilder();
        // Produces "imei=<value>&imsi=<value>&ttid=<flavor>", with the values appended as they
        // are.
        sb.append(randomId1).append("&").append(randomId2).append("&").append(ttId);
        return insertParam(url, sb.toString());
    }

    public static String insertParam(String uri, String param) {
        String R = "&";

        int qpos = uri.indexOf("?");
        if (qpos != -1) {
            // already has query params
        } else {
            R = "?";
        }

        int fpos = uri.indexOf("#");
        if (fpos != -1) {
            if (fpos < qpos) {
                R = "?";
            }
            return uri.substring(0, fpos) + R + param + uri.substring(fpos);
        }
        return uri + R + param;
    }

}

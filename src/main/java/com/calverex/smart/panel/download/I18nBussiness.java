/*
 * Requests a product's language pack from the "thing.m.i18n.get" API through the inherited
 * asyncRequest, and the caller's ResultListener receives the response body as a String. The two
 * overloads differ only in API version (2.0 or 3.0) and in whether productVer is sent. Both
 * require a session and send the same fixed moduleName, endId and osId values.
 */
package com.calverex.smart.panel.download;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * get multi language
 *
 */
public class I18nBussiness extends Business {
    private final static String API_I18N_GET = "thing.m.i18n.get";

    public void getI18n(String productId, Business.ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(API_I18N_GET, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);

        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * I18nUpdateModel uses this versioned overload, so the pack it receives is tied to one product
     * version.
     */
    public void getI18n(String productId, String productVer, Business.ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams( API_I18N_GET , "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("productVer", productVer);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);

        asyncRequest(apiParams, String.class, listener);
    }
}

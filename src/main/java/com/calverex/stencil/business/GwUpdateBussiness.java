/*
 * Builds cloud requests for the two API names held in its constants and sends them through the
 * inherited asyncRequest, which answers the listener with the reply read as the given type.
 */
package com.calverex.stencil.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.stencil.bean.UiBean;

/** Asks the cloud where a panel's package (UI id, type, phase) is downloaded from. */
public class GwUpdateBussiness extends Business {
    public static final String UI_DOWNLOAD_GET = "thing.m.ui.download.get";
    public static final String I18N_GET = "thing.m.i18n.get";

    public void updateGWUI(String uiId, String uiType, String uiPhase, ResultListener<UiBean> listener) {
        // Each request names API version 1.0 and needs a logged-in session; the three arguments go
        // as the post fields uiId, type and phase.
        ApiParams params = new ApiParams(UI_DOWNLOAD_GET, "1.0");
        params.putPostData("uiId", uiId);
        params.putPostData("type", uiType);
        params.putPostData("phase", uiPhase);
        params.setSessionRequire(true);
        asyncRequest(params, UiBean.class, listener);
    }

    /** A product's language file (JSON text by language). */
    public void getI18n(String productId, ResultListener<String> listener) {
        // Passes an empty version, so this request still carries a productVer field.
        getI18n(productId, "", listener);
    }

    public void getI18n(String productId, String productVer, ResultListener<String> listener) {
        ApiParams params = new ApiParams(I18N_GET, "1.0");
        params.putPostData("productId", productId);
        params.putPostData("productVer", productVer);
        params.setSessionRequire(true);
        asyncRequest(params, String.class, listener);
    }
}

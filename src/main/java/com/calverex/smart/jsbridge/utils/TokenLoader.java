package com.calverex.smart.jsbridge.utils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * Loads a page of the allow list with the web token: a kept token is used as it is, else one is
 * fetched from the cloud first (a failed fetch loads the page without one).
 */
public class TokenLoader {

    public void loadPageWithToken(final HybridContext context) {
        if (TokenUtil.checkTokenValidated()) {
            load(context);
            return;
        }
        new BrowserBusiness().getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                load(context);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (result != null && result.getString("token") != null) {
                    TokenUtil.saveToken(result.getString("token"));
                }
                load(context);
            }
        });
    }

    private void load(final HybridContext context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_header_action,
                        RequestHeaderUtil.generateHeader());
            }
        });
    }
}

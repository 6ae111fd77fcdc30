package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import org.json.JSONObject;

/**
 * Answers a voice web page's "reqCpAuth" call ({cp, redirectUrl, callback, id}): asks the agent
 * the app registered for the provider to sign in and answers the page's callback with code 0 and
 * the provider's tokens, or with the error code (-1 when no agent is registered).
 */
public class CpAuthJsHandle implements JsHandle {
    @Override
    public boolean handleJs(String uri, JSONObject args, WebControllerAgent agent) {
        if (!"reqCpAuth".equals(uri)) {
            return false;
        }
        final String callbackName = args.optString("callback");
        final String id = args.optString("id");
        ThirdPartyCp cp;
        try {
            cp = ThirdPartyCp.valueOf(args.optString("cp"));
        } catch (IllegalArgumentException e) {
            agent.onWebEvent(callbackName, -1, "{}", id);
            return true;
        }
        CpAuthAgent cpAgent = TVSThirdPartyAuth.getAgent(cp);
        CpConfiguration configuration = TVSThirdPartyAuth.createConfiguration(cp, args.optString("redirectUrl"));
        if (cpAgent == null || configuration == null) {
            agent.onWebEvent(callbackName, -1, "{}", id);
            return true;
        }
        cpAgent.requestAuth(configuration, new TVSCallback1<String>() {
            @Override
            public void onSuccess(String tokens) {
                agent.onWebEvent(callbackName, 0, tokens, id);
            }

            @Override
            public void onError(int code) {
                agent.onWebEvent(callbackName, code, "{}", id);
            }
        });
        return true;
    }
}

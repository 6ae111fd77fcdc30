/*
 * Adapts a string-result callback to an argument-less TVSCallback. Errors pass their code through,
 * success drops the response text, and a null callback silently drops both.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class ThirdPartyAuthCallback implements TVSCallback1<String> {

    public TVSCallback callback;

    @Override
    public void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public void onSuccess(String data) {
        handleSuccess(data);
    }

    public void handleSuccess(String data) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

/*
 * Reports the result of a set-user-info request to a TVSCallback and logs each outcome under the
 * WupAuthApi tag.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.SetUserInfoResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class SetUserInfoCallback implements WupManager.WupOneOneCallback<SetUserInfoResp> {

    public TVSCallback callback;

    @Override
    public void onSuccess(SetUserInfoResp response) {
        if (response.retCode != 0) {
            DMLog.logError("WupAuthApi", "setUserInfo: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "]");
            // A nonzero server retCode is forwarded as the error code itself rather than mapped to
            // -233002, so onError may receive either a server retCode or a transport code.
            callback.onError(response.retCode);
        } else {
            DMLog.logInfo("WupAuthApi", "setUserInfo: succeed");
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        DMLog.logError("WupAuthApi", "setUserInfo: code = [" + code + "], message = [" + message + "]");
        callback.onError(code);
    }
}

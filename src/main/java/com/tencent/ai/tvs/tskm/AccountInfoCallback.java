/*
 * Turns a string result into a TVSAccountInfo result. onSuccess passes the JSON text to
 * parseAccountInfo, which reads the account fields, then checks the error object, and calls the
 * wrapped callback exactly once with either the account or an error code. onError forwards the
 * code unchanged. The callback field must be set before a result arrives; while it is null, every
 * result is dropped.
 */
package com.tencent.ai.tvs.tskm;

import android.text.TextUtils;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析第三方账号绑定查询结果，并以 {@link TVSAccountInfo} 回调。
 */
class AccountInfoCallback implements TVSCallback1<String> {

    /**
     * Raw-typed target; parseAccountInfo calls onSuccess with a TVSAccountInfo and onError with an
     * int.
     */
    public TVSCallback1 callback;

    /**
     * Outcome order: a non-zero error code wins even if the account parsed. Otherwise a parsed
     * account succeeds, and every other case, including malformed top-level JSON, ends in -233005.
     */
    public void parseAccountInfo(String jsonStr) {
        if (callback == null) {
            return;
        }
        TVSAccountInfo accountInfo = null;
        try {
            String accountInfoKey = "accountBaseInfo";
            String errorKey = "error";

            JSONObject jsonObject = new JSONObject(jsonStr);
            String accountBaseInfo = jsonObject.optString(accountInfoKey);
            // A missing field yields "", which fails to parse and leaves accountInfo null;
            // the error field is still read below.
            try {
                JSONObject accountBaseInfoJson = new JSONObject(accountBaseInfo);
                String type = accountBaseInfoJson.optString("acctType");
                String openID = accountBaseInfoJson.optString("acctId");
                String appID = accountBaseInfoJson.optString("appId");
                String accessToken = accountBaseInfoJson.optString("accessToken");
                // accessToken is not required, so an account with an empty token still succeeds.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(openID) && !TextUtils.isEmpty(appID)) {
                    accountInfo = new TVSAccountInfo();
                    // Only "WechatOpenId" maps to WX; any other non-empty type, e.g. "QQOpenId",
                    // becomes QQOpen.
                    accountInfo.setPlatform("WechatOpenId".equals(type) ? ELoginPlatform.WX : ELoginPlatform.QQOpen);
                    accountInfo.setOpenID(openID);
                    accountInfo.setAppId(appID);
                    accountInfo.setAccessToken(accessToken);
                }
            } catch (JSONException ignored) {
            }

            String error = jsonObject.optString(errorKey);
            // A missing error field gives "", which throws here and skips the code check, so a
            // valid account alone still reaches onSuccess.
            JSONObject errorJson = new JSONObject(error);
            int code = errorJson.optInt("code");
            String msg = errorJson.optString("msg");
            // A missing "code" reads as 0 and counts as no error.
            if (code != 0) {
                DMLog.logError("TVSThirdPartyAuth", "reqQueryThirdPartyAcctBindOp: code = [" + code + "], msg = [" + msg + "]");
                callback.onError(code);
                return;
            }
        } catch (JSONException ignored) {
        }

        if (accountInfo != null) {
            callback.onSuccess(accountInfo);
        } else {
            DMLog.logError("TVSThirdPartyAuth", "reqQueryThirdPartyAcctBindOp: code = [-233005]");
            callback.onError(-233005);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (callback != null) {
            callback.onError(errorCode);
        }
    }

    @Override
    public void onSuccess(String data) {
        parseAccountInfo(data);
    }
}

/*
 * Implements account login and refresh by building one AcctRequest per call and turning the
 * AcctResponse into a LoginResult or an error code. refresh, login and loginQQOpen all go through
 * manageAccount, which picks login or refresh account info, adds a JSON blob only for WX, and
 * sends the request through this instance's WupManager. A reply is checked in stages: retCode,
 * then the blob's Code, then TokenOk for a QQ-open refresh; each rejection is logged, reported to
 * NewReportManager and turned into a negative code.
 */
package com.tencent.ai.tvs.core.account.api;

import SmartService.AIAccountBaseInfo;
import SmartService.AIDeviceBaseInfo;
import SmartService.AcctRequest;
import SmartService.AcctResponse;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.common.LoginResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

import org.json.JSONException;
import org.json.JSONObject;

public final class WupAuthApi implements AuthApi {

    /**
     * Supplies the stored platform, tokens and app-id values read while building requests.
     */
    public final AccountInfoManager accountInfoManager;

    /**
     * Each WupAuthApi creates its own WupManager, and every request from this class goes through
     * it.
     */
    public final WupManager wupManager = new WupManager();

    public WupAuthApi(AccountInfoManager accountInfoManager) {
        this.accountInfoManager = accountInfoManager;
    }

    @Override
    public void refresh(TVSCallback1 callback) {
        ELoginPlatform platform = accountInfoManager.getPlatform();
        // With no stored platform there is nothing to refresh, so the call fails at once with
        // -233004 and sends no request.
        if (platform == null) {
            DMLog.logError("WupAuthApi", "tvsRefresh: code = [-233004]");
            callback.onError(-233004);
        } else {
            // Credentials are read from accountInfoManager at call time; code is null because only
            // logins send one.
            manageAccount(platform, false, accountInfoManager.getRefreshToken(), accountInfoManager.getAccessToken(), accountInfoManager.getTvsId(), null, callback);
        }
    }

    @Override
    public void login(ELoginPlatform platform, String code, String acctId, String accessToken, TVSCallback1 callback) {
        // Login passes no refreshToken; for WX the code reaches the server as {"code": code},
        // while acctId and accessToken reach the request only for QQOpen, the one platform for
        // which buildLoginAccountInfo sets them.
        manageAccount(platform, true, acctId, accessToken, null, code, callback);
    }

    @Override
    public void loginQQOpen(String openId, String acctId, String accessToken, TVSCallback callback) {
        // Always sent as a refresh-type request (isLogin false), so the TokenOk check applies. The
        // LoginResult is dropped and only success or failure is reported.
        manageAccount(ELoginPlatform.QQOpen, false, acctId, accessToken, null, null, new TVSCallback1<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        });
    }

    public final void manageAccount(final ELoginPlatform platform, final boolean isLogin,
                                    final String acctId, final String accessToken,
                                    final String refreshToken, String code,
                                    final TVSCallback1 callback) {

        AcctRequest request = new AcctRequest();
        request.sAccountBaseInfo = isLogin ? buildLoginAccountInfo(platform, acctId, accessToken)
                : buildRefreshAccountInfo(platform, acctId, accessToken);
        // Only WX carries a JSON blob; for other platforms strJsonBlobInfo keeps its AcctRequest
        // default and code and refreshToken go unused.
        if (platform == ELoginPlatform.WX) {
            request.strJsonBlobInfo = buildLoginJson(isLogin, code, refreshToken);
        }
        request.sDeviceBaseInfo = new AIDeviceBaseInfo();
        request.strLoginType = isLogin ? "LOGIN" : "REFRESH";

        // manageAccount returns nothing; every outcome reaches the caller only through callback,
        // from the handler below.
        wupManager.sendRequest(
                "AppLogicServer", "manageAcct", "request",
                request, "response", new AcctResponse(),
                new WupManager.WupOneOneCallback<AcctResponse>() {

                    @Override
                    public void onSuccess(AcctResponse response) {
                        if (response.retCode == 0) {
                            JSONObject jsonBlobObj;
                            try {
                                // The blob must parse as a JSON object; otherwise the call reports
                                // -233005 and stops, a code separate from the -233002 used for
                                // server rejections.
                                jsonBlobObj = new JSONObject(response.strJsonBlobInfo);
                            } catch (JSONException e) {
                                DMLog.logError("WupAuthApi", "manageAccount: code = [-233005], message = [Failed to parse JSON: " + response.strJsonBlobInfo + "], platform = [" + platform + "]");
                                NewReportManager.getInstance().send(new ExceptionReport(errorCode(platform, isLogin), "fail to parse strJsonBlobInfo"));
                                callback.onError(-233005);
                                return;
                            }
                            // optInt yields 0 when Code is missing or not a number, so a blob
                            // without Code fails this check like any value other than 200.
                            int icode = jsonBlobObj.optInt("Code");
                            if (icode == 200) {
                                // A missing TokenOk reads as 0; for example, a QQOpen refresh with
                                // TokenOk 0 goes to the else branch, reporting 20007 and returning
                                // -233002.
                                int tokenOk = jsonBlobObj.optInt("TokenOk");
                                // A QQ-open refresh also requires TokenOk = 1.
                                if (platform != ELoginPlatform.QQOpen || isLogin || tokenOk == 1) {
                                    LoginResult result = new LoginResult();
                                    result.loginType = response.strLoginType;
                                    // optString gives an empty string and optLong/optInt give 0
                                    // for an absent key, so missing WX fields never throw.
                                    if (platform == ELoginPlatform.WX) {
                                        result.tvsId = jsonBlobObj.optString("TvsId");
                                        result.openId = jsonBlobObj.optString("OpenId");
                                        result.accessToken = jsonBlobObj.optString("AccessToken");
                                        result.refreshToken = jsonBlobObj.optString("RefreshToken");
                                        result.expireTime = jsonBlobObj.optLong("ExpireTime");
                                        result.unionId = jsonBlobObj.optString("UnionId");
                                        result.headImgUrl = jsonBlobObj.optString("HeadImgUrl");
                                        result.nickName = jsonBlobObj.optString("NickName");
                                        result.sex = jsonBlobObj.optInt("Sex");
                                    } else if (platform == ELoginPlatform.QQOpen) {
                                        result.tvsId = jsonBlobObj.optString("TvsId");
                                    }
                                    // PhoneNumber is copied for every platform, so a QQOpen result
                                    // carries loginType, tvsId and phoneNumber, and other non-WX
                                    // platforms carry only loginType and phoneNumber.
                                    result.phoneNumber = jsonBlobObj.optString("PhoneNumber");
                                    DMLog.logInfo("WupAuthApi", "manageAccount: succeed");
                                    callback.onSuccess(result);
                                } else {
                                    DMLog.logError("WupAuthApi", "manageAccount: response.strJsonBlobInfo.TokenOk = [" + tokenOk + "], response.errMsg = [" + response.errMsg + "], platform = [" + platform + "]");
                                    // This branch is reached only on a refresh, so passing false
                                    // matches isLogin; for QQOpen it yields 20007.
                                    NewReportManager.getInstance().send(new ExceptionReport(errorCode(platform, false), "tokenOk = " + tokenOk));
                                    callback.onError(-233002);
                                }
                            } else {
                                DMLog.logError("WupAuthApi", "manageAccount: response.strJsonBlobInfo.Code = [" + icode + "], response.errMsg = [" + response.errMsg + "], platform = [" + platform + "]");
                                NewReportManager.getInstance().send(new ExceptionReport(errorCode(platform, isLogin), "icode = " + icode));
                                callback.onError(-233002);
                            }
                        } else {
                            DMLog.logError("WupAuthApi", "manageAccount: response.retCode = [" + response.retCode + "], response.errMsg = [" + response.errMsg + "], platform = [" + platform + "]");
                            NewReportManager.getInstance().send(new ExceptionReport(errorCode(platform, isLogin), "retCode = " + response.retCode));
                            callback.onError(-233002);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        DMLog.logError("WupAuthApi", "manageAccount: code = [" + code + "], message = [" + message + "]");
                        // Transport failures forward WupManager's code unchanged and send no
                        // ExceptionReport, whereas every failing branch of onSuccess sends one.
                        callback.onError(code);
                    }

                    // Report codes: a WX login gives 20004 and a WX refresh 20005; any other
                    // platform gives 20006 on login and 20007 on refresh.
                    public final int errorCode(ELoginPlatform platform, boolean isLogin) {
                        if (platform == ELoginPlatform.WX) {
                            return isLogin ? 20004 : 20005;
                        } else {
                            return isLogin ? 20006 : 20007;
                        }
                    }
                });
    }

    /**
     * An unsupported platform only logs a warning and keeps the default account and token types of
     * the new object.
     */
    public final AIAccountBaseInfo buildLoginAccountInfo(ELoginPlatform mPlatform, String acctId, String accessToken) {
        AIAccountBaseInfo account = new AIAccountBaseInfo();
        if (mPlatform == ELoginPlatform.WX) {
            account.eAcctType = 3;
            account.iTokenType = 2;
        } else if (mPlatform == ELoginPlatform.QQOpen) {
            account.eAcctType = 2;
            account.iTokenType = 7;
            // Only a QQOpen login sets acctId and accessToken; a WX login leaves them unset and
            // relies on the code in the JSON blob.
            account.strAcctId = acctId;
            account.strAccessToken = accessToken;
        } else {
            DMLog.logWarn("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + mPlatform + "]");
        }
        // The app id is the manager's per-platform value here, whereas a refresh takes getOpenId.
        account.strAppId = accountInfoManager.getTokenForPlatform(mPlatform);
        return account;
    }

    /**
     * Uses the same type mapping as a login, but sets the account id and token for every platform,
     * unsupported ones included.
     */
    public final AIAccountBaseInfo buildRefreshAccountInfo(ELoginPlatform platform, String acctId, String accessToken) {
        AIAccountBaseInfo account = new AIAccountBaseInfo();
        if (platform == ELoginPlatform.WX) {
            account.eAcctType = 3;
            account.iTokenType = 2;
        } else if (platform == ELoginPlatform.QQOpen) {
            account.eAcctType = 2;
            account.iTokenType = 7;
        } else {
            DMLog.logWarn("WupAuthApi", "buildAccountBaseInfoForLogin: Invalid platform [" + platform + "]");
        }
        account.strAcctId = acctId;
        account.strAccessToken = accessToken;
        account.strAppId = accountInfoManager.getOpenId();
        return account;
    }

    /**
     * Yields {"code": code} for a login or {"refreshToken": refreshToken} for a refresh; org.json
     * drops a key whose value is null, so a null argument gives {}.
     */
    public final String buildLoginJson(boolean isLogin, String code, String refreshToken) {
        JSONObject object = new JSONObject();
        try {
            if (isLogin) {
                object.put("code", code);
            } else {
                object.put("refreshToken", refreshToken);
            }
        } catch (JSONException ignore) {
        }
        return object.toString();
    }
}

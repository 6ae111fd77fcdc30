/*
 * Turns the node lookup result into a login request. A lookup that failed or lacks any URL yields
 * a null item. A lookup reporting no such account yields a built ACCOUNT_NOT_EXIST response with
 * no network call. Otherwise the URLs go to the database, SDKGlobalData and YRPlatformManager, in
 * that order, and AccountService.login is then called with the MD5 of the password.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;
import com.dorbevo.sdk.base.YRPlatformManager;

class LoginAndBindRequester implements rx.functions.Func1<BaseResponse<BrainUrlResult>, rx.Observable<BaseResponse<LoginResult>>> {
    public String account;
    public String password;
    public ReportUserRequest request;
    public UserApi userApi;

    public rx.Observable<BaseResponse<LoginResult>> call(BaseResponse<BrainUrlResult> brainUrlResultBaseResponse) {
        // All three checks must pass; short-circuiting keeps getData from being called on a null
        // response.
        boolean isObtainBrainSuccess = brainUrlResultBaseResponse != null && brainUrlResultBaseResponse.getCode() == StateCode.SUCCESS.code && com.dorbevo.sdk.helper.SDKHelper.hasAllUrls(brainUrlResultBaseResponse.getData());
        DorbevoLog.debugCaller("-->> UserApi login 1003 isObtainBrainSuccess=" + isObtainBrainSuccess);
        if (!isObtainBrainSuccess) {
            // This is a null item, not an error, so subscribers must accept a null login response.
            return rx.Observable.just(null);
        } else if (!com.dorbevo.sdk.helper.SDKHelper.isExist(brainUrlResultBaseResponse.getData())) {
            BaseResponse<LoginResult> response = new BaseResponse();
            // Only the code is set here; this response carries no login data.
            response.setCode(StateCode.ACCOUNT_NOT_EXIST.code);
            return rx.Observable.just(response);
        } else {
            // save server node info
            com.dorbevo.sdk.db.dao.ServerNodeService.getInstance().saveServerNode(account, brainUrlResultBaseResponse.getData().getWeb(), brainUrlResultBaseResponse.getData().getP2p(), brainUrlResultBaseResponse.getData().getS3(), brainUrlResultBaseResponse.getData().getRegion(), brainUrlResultBaseResponse.getData().getSs(), brainUrlResultBaseResponse.getData().getWs(), brainUrlResultBaseResponse.getData().getDc());
            // save to SDKGlobalData
            Bundle urlBundle = new Bundle();
            // The database call above takes region before ss, ws and dc, unlike this bundle, so
            // match fields by name when editing either one.
            urlBundle.putString("web_url", brainUrlResultBaseResponse.getData().getWeb());
            urlBundle.putString("p2p_url", brainUrlResultBaseResponse.getData().getP2p());
            urlBundle.putString("s3_url", brainUrlResultBaseResponse.getData().getS3());
            urlBundle.putString("ss_url", brainUrlResultBaseResponse.getData().getSs());
            urlBundle.putString("ws_url", brainUrlResultBaseResponse.getData().getWs());
            urlBundle.putString("dc_url", brainUrlResultBaseResponse.getData().getDc());
            urlBundle.putString("region", brainUrlResultBaseResponse.getData().getRegion());
            // hdns reaches only YRPlatformManager below; neither the database row nor this bundle
            // keeps it.
            SDKGlobalData.getInstance().loadUrls(urlBundle);
            // update urls
            YRPlatformManager.INSTANCE.updateUrls(brainUrlResultBaseResponse.getData().getWeb(), brainUrlResultBaseResponse.getData().getS3(), brainUrlResultBaseResponse.getData().getRegion(), brainUrlResultBaseResponse.getData().getWs(), brainUrlResultBaseResponse.getData().getDc(), brainUrlResultBaseResponse.getData().getHdns());
            // get country code
            String countryCode = new String();
            // Country code precedence is a non-empty code stored for the account first, else
            // request.body.country, which may be null.
            com.dorbevo.sdk.db.entity.CountryCodeEntity countryCodeEntity = com.dorbevo.sdk.db.dao.UserRegionService.getInstance().queryByAccount(account);
            if (countryCodeEntity != null && !TextUtils.isEmpty(countryCodeEntity.getCountryCode())) {
                countryCode = countryCodeEntity.getCountryCode();
            }
            if (TextUtils.isEmpty(countryCode) && request != null && request.body != null) {
                countryCode = request.body.country;
            }
            // An empty brand is sent only when the request or its body is missing; a null
            // phone_brand in the body is passed on as null.
            String phoneBrand = request != null && request.body != null ? request.body.phone_brand : "";
            // login
            return com.dorbevo.sdk.api.network.account.AccountService.getInstance().login(account, com.dorbevo.common.utils.encrypt.MD5Util.md5(password), countryCode, UserApi.getPhoneIdOf(userApi), com.dorbevo.common.utils.configure.CountryUtil.getZone(), phoneBrand);
        }
    }

}

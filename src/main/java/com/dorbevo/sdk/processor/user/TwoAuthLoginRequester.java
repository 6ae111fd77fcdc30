/*
 * Runs as an RxJava step that turns the server-address response into the login request. call first
 * checks that the response carries the web, S3 and P2P addresses. It then stores every address for
 * the account and publishes it to SDKGlobalData and YRPlatformManager. Finally it returns
 * AccountService's twoAuthLogin observable, built from the country, zone, client id, phone id and
 * device details. The public fields are read only inside call, so they must be set before the step
 * runs.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.configure.CountryUtil;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.account.AccountService;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserRegionService;
import com.dorbevo.sdk.db.entity.CountryCodeEntity;

import rx.Observable;
import rx.functions.Func1;

class TwoAuthLoginRequester implements Func1<BaseResponse<BrainUrlResult>, Observable<BaseResponse<LoginResult>>> {
    public String account;
    public String clientId;
    public String defaultCountryCode;
    public ReportUserRequest reportUserRequest;
    public UserApi userApi;

    @Override
    public Observable call(BaseResponse response) {
        // Success needs the success code, non-null data, and non-empty web, S3 and P2P addresses.
        // Region, ss, ws, dc and hdns may be empty. For example, if web and S3 are set but p2p is
        // empty, the result is false.
        boolean isObtainBrainSuccess =
                response != null && response.getCode() == StateCode.SUCCESS.code && response.getData() != null
                ? (!TextUtils.isEmpty(((BrainUrlResult)response.getData()).getWeb()) && !TextUtils.isEmpty(((BrainUrlResult)response.getData()).getS3()) && !TextUtils.isEmpty(((BrainUrlResult)response.getData()).getP2p()))
                : false;
        DorbevoLog.debugCaller("-->> UserApi twoAuthLogin 1003 isObtainBrainSuccess=" + isObtainBrainSuccess);
        if (!isObtainBrainSuccess) {
            // The error ends the chain here, so nothing is saved and no login request is sent.
            // Later steps get onError instead of a response.
            return Observable.error(new Throwable(""));
        }
        // The node is stored under this.account, and TwoAuthLoginSessionSaver deletes it by the
        // same account when the login fails.
        ServerNodeService.getInstance().saveServerNode(this.account, ((BrainUrlResult) response.getData()).getWeb(), ((BrainUrlResult) response.getData()).getP2p(), ((BrainUrlResult) response.getData()).getS3(),
                ((BrainUrlResult) response.getData()).getRegion(), ((BrainUrlResult) response.getData()).getSs(), ((BrainUrlResult) response.getData()).getWs(),
                ((BrainUrlResult) response.getData()).getDc());
        Bundle urlBundle = new Bundle();
        urlBundle.putString("web_url", ((BrainUrlResult)response.getData()).getWeb());
        urlBundle.putString("p2p_url", ((BrainUrlResult)response.getData()).getP2p());
        urlBundle.putString("s3_url", ((BrainUrlResult)response.getData()).getS3());
        urlBundle.putString("ss_url", ((BrainUrlResult)response.getData()).getSs());
        urlBundle.putString("ws_url", ((BrainUrlResult)response.getData()).getWs());
        urlBundle.putString("dc_url", ((BrainUrlResult)response.getData()).getDc());
        urlBundle.putString("region", ((BrainUrlResult)response.getData()).getRegion());
        SDKGlobalData.getInstance().loadUrls(urlBundle);
        // hdns is passed only here; it is not in the saved node or in the URL bundle.
        YRPlatformManager.INSTANCE.updateUrls(((BrainUrlResult) response.getData()).getWeb(), ((BrainUrlResult) response.getData()).getS3(),
                ((BrainUrlResult) response.getData()).getRegion(), ((BrainUrlResult) response.getData()).getWs(),
                ((BrainUrlResult) response.getData()).getDc(), ((BrainUrlResult) response.getData()).getHdns());
        CountryCodeEntity region = UserRegionService.getInstance().queryByAccount(this.account);
        // A stored region with a non-empty code wins. For example, if the account has no stored
        // region, defaultCountryCode is sent.
        String country = region != null && !TextUtils.isEmpty(region.getCountryCode()) ? region.getCountryCode() : this.defaultCountryCode;
        // Each device field becomes an empty string when the report request or its body is null.
        String phone_brand = reportUserRequest != null && reportUserRequest.body != null ? reportUserRequest.body.phone_brand : "";
        String phone_model = reportUserRequest != null && reportUserRequest.body != null ? reportUserRequest.body.phone_model : "";
        String phone_name = reportUserRequest != null && reportUserRequest.body != null ? reportUserRequest.body.phone_name : "";
        // The returned observable becomes the source of the next step, so its login response flows
        // on to the session saver.
        return AccountService.getInstance().twoAuthLogin(this.account, country, CountryUtil.getZone(), this.clientId, UserApi.getPhoneIdOf(this.userApi), phone_brand, phone_model, phone_name);
    }
}

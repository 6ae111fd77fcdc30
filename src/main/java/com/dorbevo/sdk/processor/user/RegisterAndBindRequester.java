/*
 * Turns the brain URL response into a registration request. If the response lacks a success code
 * or fails SDKHelper.hasAllUrls, it emits a single null instead of an error, so the next step
 * still runs. Otherwise it saves the URLs to the database, SDKGlobalData and YRPlatformManager,
 * then calls AccountService.register with the MD5 of the password.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.RegisterResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.base.YRPlatformManager;

class RegisterAndBindRequester implements rx.functions.Func1<BaseResponse<BrainUrlResult>, rx.Observable<BaseResponse<RegisterResult>>> {
    public String account;
    public String countryCode;
    public String password;
    public String phoneBrand;
    public rx.Observable<BaseResponse<RegisterResult>> call(BaseResponse<BrainUrlResult> brainUrlResultBaseResponse) {
        boolean isObtainBrainSuccess = brainUrlResultBaseResponse != null && brainUrlResultBaseResponse.getCode() == StateCode.SUCCESS.code && com.dorbevo.sdk.helper.SDKHelper.hasAllUrls(brainUrlResultBaseResponse.getData());
        DorbevoLog.debugCaller("-->> UserApi register 1003");
        if (!isObtainBrainSuccess) {
            // Emitting null rather than an error means RegisterAndBindSessionSaver receives a null
            // response. It then skips saving but still converts the response and runs the bind.
            return rx.Observable.just(null);
        } else {
            // save server node info
            com.dorbevo.sdk.db.dao.ServerNodeService.getInstance().saveServerNode(account, brainUrlResultBaseResponse.getData().getWeb(), brainUrlResultBaseResponse.getData().getP2p(), brainUrlResultBaseResponse.getData().getS3(), brainUrlResultBaseResponse.getData().getRegion(), brainUrlResultBaseResponse.getData().getSs(), brainUrlResultBaseResponse.getData().getWs(), brainUrlResultBaseResponse.getData().getDc());
            // save to SDKGlobalData
            Bundle urlBundle = new Bundle();
            urlBundle.putString("web_url", brainUrlResultBaseResponse.getData().getWeb());
            urlBundle.putString("p2p_url", brainUrlResultBaseResponse.getData().getP2p());
            urlBundle.putString("s3_url", brainUrlResultBaseResponse.getData().getS3());
            urlBundle.putString("ss_url", brainUrlResultBaseResponse.getData().getSs());
            urlBundle.putString("ws_url", brainUrlResultBaseResponse.getData().getWs());
            urlBundle.putString("dc_url", brainUrlResultBaseResponse.getData().getDc());
            urlBundle.putString("region", brainUrlResultBaseResponse.getData().getRegion());
            SDKGlobalData.getInstance().loadUrls(urlBundle);
            // update urls
            YRPlatformManager.INSTANCE.updateUrls(brainUrlResultBaseResponse.getData().getWeb(), brainUrlResultBaseResponse.getData().getS3(), brainUrlResultBaseResponse.getData().getRegion(), brainUrlResultBaseResponse.getData().getWs(), brainUrlResultBaseResponse.getData().getDc(), brainUrlResultBaseResponse.getData().getHdns());
            // register
            return com.dorbevo.sdk.api.network.account.AccountService.getInstance().register(account, com.dorbevo.common.utils.encrypt.MD5Util.md5(password), countryCode, phoneBrand);
        }
    }

}

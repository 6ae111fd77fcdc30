/*
 * Persists a successful third-party login and re-emits the combined result. The account name comes
 * from the user response inside the result, and the brain URLs and login tokens are read from the
 * same object. This step stores the server node, loads the URLs into SDKGlobalData and
 * YRPlatformManager, then saves the session marked as a third-party login with the given id and
 * type. A null or unsuccessful result clears all of SDKGlobalData instead. In both cases the
 * result is passed on unchanged.
 */
package com.dorbevo.sdk.processor.user;

import android.os.Bundle;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult;
import com.dorbevo.sdk.api.network.base.bean.entity.UserInfoResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainUrlResult;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.bean.SDKConstant;
import com.dorbevo.sdk.bean.ThirdLoginComplexResult;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserInfoService;

import rx.Observable;
import rx.functions.Func1;

class ThirdAccountLoginSessionSaver implements Func1<ThirdLoginComplexResult, Observable<ThirdLoginComplexResult>> {
    /**
     * The third-party id and type are written both to the user-info table and to the login bundle.
     */
    public String thirdPartyId;
    public int thirdPartyType;
    public UserApi userApi;
    @Override
    public Observable call(ThirdLoginComplexResult complexResult) {
        // On success, the user, brain URL and login responses and their data must all be present,
        // because they are read below without further checks.
        if (complexResult != null && complexResult.isLoginSuccess()) {
            String account = complexResult.getUserResponse().getData().getAccount();
            // Unlike the password login, the node is saved only after login succeeds. It is keyed
            // by the account from the user response, not by an input field.
            ServerNodeService.getInstance().saveServerNode(account, complexResult.getBrainUrlResponse().getData().getWeb(), complexResult.getBrainUrlResponse().getData().getP2p(),
                    complexResult.getBrainUrlResponse().getData().getS3(), complexResult.getBrainUrlResponse().getData().getRegion(),
                    complexResult.getBrainUrlResponse().getData().getSs(), complexResult.getBrainUrlResponse().getData().getWs(), complexResult.getBrainUrlResponse().getData().getDc());
            Bundle urlBundle = new Bundle();
            urlBundle.putString("web_url", complexResult.getBrainUrlResponse().getData().getWeb());
            urlBundle.putString("p2p_url", complexResult.getBrainUrlResponse().getData().getP2p());
            urlBundle.putString("s3_url", complexResult.getBrainUrlResponse().getData().getS3());
            urlBundle.putString("ss_url", complexResult.getBrainUrlResponse().getData().getSs());
            urlBundle.putString("ws_url", complexResult.getBrainUrlResponse().getData().getWs());
            urlBundle.putString("dc_url", complexResult.getBrainUrlResponse().getData().getDc());
            urlBundle.putString("region", complexResult.getBrainUrlResponse().getData().getRegion());
            SDKGlobalData.getInstance().loadUrls(urlBundle);
            // P2P and SS go only to the database and the bundle, and HDNS only to updateUrls.
            YRPlatformManager.INSTANCE.updateUrls(complexResult.getBrainUrlResponse().getData().getWeb(), complexResult.getBrainUrlResponse().getData().getS3(),
                    complexResult.getBrainUrlResponse().getData().getRegion(), complexResult.getBrainUrlResponse().getData().getWs(),
                    complexResult.getBrainUrlResponse().getData().getDc(), complexResult.getBrainUrlResponse().getData().getHdns());
            // For example, gap 3 and expire_time 600 give now + 603,000 ms.
            long expireTime = System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L + ((LoginResult)complexResult.getLoginResponse().getData()).getExpire_time() * 1000;
            // A new empty String fills the password column. The login type is third-party, with
            // this step's id and type.
            UserInfoService.getInstance().saveUserInfo(account, new String(), complexResult.getLoginResponse().getData().getUid(), complexResult.getLoginResponse().getData().getApi_token(), 1, complexResult.getLoginResponse().getData().getRefresh_token(), expireTime, SDKConstant.LOGIN_TYPE_THIRD_PARTY, this.thirdPartyId, this.thirdPartyType);
            Bundle accountBundle = new Bundle();
            accountBundle.putString("account", account);
            accountBundle.putString("password", new String());
            SDKGlobalData.getInstance().loadAccount(accountBundle);
            SDKGlobalData.getInstance().loadThirdPartyLogin(UserApi.buildThirdPartyLoginBundleOf(this.userApi, SDKConstant.LOGIN_TYPE_THIRD_PARTY, this.thirdPartyId, this.thirdPartyType));
            Bundle tokenBundle = new Bundle();
            tokenBundle.putString("uid", complexResult.getLoginResponse().getData().getUid());
            tokenBundle.putString("token", complexResult.getLoginResponse().getData().getApi_token());
            tokenBundle.putString("refresh_token", complexResult.getLoginResponse().getData().getRefresh_token());
            tokenBundle.putLong("expire_time", expireTime);
            SDKGlobalData.getInstance().loadUserInfo(tokenBundle);
            YRPlatformManager.INSTANCE.updateUserToken(complexResult.getLoginResponse().getData().getUid(), complexResult.getLoginResponse().getData().getApi_token());
        } else {
            // Unlike the password flows, a failure here wipes SDKGlobalData rather than deleting a
            // server node.
            SDKGlobalData.getInstance().clearData();
        }
        return Observable.just(complexResult);
    }
}

/*
 * Restores the process-wide session from local storage for auto login and reports whether it is
 * complete enough to continue. It first reloads SDKGlobalData from basis data, refreshes the
 * device list for the given account and makes sure a phone id is set. Then, if UserInfoService
 * holds a valid auto-login user, it loads that user's account, third-party and token data. When
 * the account's server node is also valid, it loads the server addresses too. The emitted flag is
 * true only when both the saved login and its node are valid.
 */
package com.dorbevo.sdk.processor.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.GlobalData;
import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.configure.PhoneUtil;
import com.dorbevo.sdk.base.YRPlatformManager;
import com.dorbevo.sdk.db.dao.ServerNodeService;
import com.dorbevo.sdk.db.dao.UserInfoService;
import com.dorbevo.sdk.db.entity.ServerNodeEntity;
import com.dorbevo.sdk.db.entity.UserInfoEntity;
import com.dorbevo.sdk.processor.cmd.DeviceCmdApi;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginGlobalDataLoader implements Func1<String, Observable<Boolean>> {
    public String account;
    public Context context;
    public UserApi userApi;

    @Override
    public Observable<Boolean> call(String s) {
        SDKGlobalData.getInstance().loadFromBasisData();
        DeviceCmdApi.getInstance().refreshDevices(account);
        // A phone id is taken from the device only when the reloaded data has none, so a stored id
        // is kept.
        if (TextUtils.isEmpty(SDKGlobalData.getInstance().getPhoneId())) {
            Bundle bundle = new Bundle();
            bundle.putString("phone_id", PhoneUtil.getPhoneId(context));
            SDKGlobalData.getInstance().loadPhoneId(bundle);
        }

        // Reads the id back through GlobalData after the fallback above, so the platform manager
        // gets whichever id is now set.
        YRPlatformManager.INSTANCE.updatePhoneCode(GlobalData.getInstance().getPhoneId());

        boolean isLoginInfoWithinUrls = false;

        UserInfoEntity userInfoEntity = UserInfoService.getInstance().queryAutoLoginUser();
        // A missing or invalid saved user leaves the flag false and skips all user loading, so
        // autoLogin makes no token request.
        if (UserInfoService.getInstance().isLoginInfoValid(userInfoEntity)) {
            SDKGlobalData.getInstance().loadAccount(UserApi.buildAccountBundleOf(userApi, userInfoEntity.getAccount(), userInfoEntity.getPsd()));
            SDKGlobalData.getInstance().loadThirdPartyLogin(UserApi.buildThirdPartyLoginBundleOf(userApi, userInfoEntity.getLoginType(),
                    userInfoEntity.getThirdPartyOpenId(), userInfoEntity.getThirdPartyUserType()));
            SDKGlobalData.getInstance().loadUserInfo(UserApi.buildUserTokenBundleOf(userApi, userInfoEntity.getUid(), userInfoEntity.getToken(),
                    userInfoEntity.getRefreshToken(), userInfoEntity.getExpireTime()));
            ServerNodeEntity serverNodeEntity = ServerNodeService.getInstance().queryByAccount(userInfoEntity.getAccount());
            if (ServerNodeService.getInstance().isNodeValid(serverNodeEntity)) {
                isLoginInfoWithinUrls = true;
                SDKGlobalData.getInstance().loadUrls(UserApi.buildServerUrlBundleOf(userApi, serverNodeEntity.getWeb(),
                        serverNodeEntity.getP2p(), serverNodeEntity.getS3(),
                        serverNodeEntity.getSs(),
                        serverNodeEntity.getWs(),
                        serverNodeEntity.getDc(),
                        serverNodeEntity.getRegion()));
            }
        }
        SDKGlobalData.getInstance().logGlobalData("UserApi getInitGlobalDataObservable");
        // The input string is ignored; autoLogin seeds its chain with an empty string.
        return Observable.just(isLoginInfoWithinUrls);
    }
}

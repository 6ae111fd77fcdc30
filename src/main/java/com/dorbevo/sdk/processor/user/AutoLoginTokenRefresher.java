/*
 * Checks whether the saved token is close to expiry and, only then, asks AccountService for a new
 * one using the uid and refresh token held in SDKGlobalData. The incoming response is never read.
 * It emits one item: null when over a day is left or when the refresh call fails, otherwise the
 * server's response.
 */
package com.dorbevo.sdk.processor.user;

import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.account.AccountService;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.entity.RefreshTokenResult;
import com.dorbevo.sdk.api.network.base.bean.entity.brain.BrainTimeResult;

import rx.Observable;
import rx.functions.Func1;

class AutoLoginTokenRefresher implements Func1<BaseResponse<BrainTimeResult>, Observable<BaseResponse<RefreshTokenResult>>> {
    @Override
    public Observable call(BaseResponse response) {
        // the login stays valid while more than a day is left before the token expires
        boolean isLoginValid = (SDKGlobalData.getInstance().getExpireTime() - (System.currentTimeMillis() + SDKGlobalData.getInstance().getGapTime() * 1000L)) / 1000L > 24 * 60 * 60;
        // Example: with gap 0, an expiry 30 hours away leaves 108000 s, so there is no refresh; 20
        // hours leaves 72000 s, so a refresh is made.
        DorbevoLog.debugCaller("-->> UserApi autoLogin 1002 gapTime=" + SDKGlobalData.getInstance().getGapTime() + " isLoginValid=" + isLoginValid);
        if (isLoginValid) {
            return Observable.just(null);
        }
        Observable<BaseResponse<RefreshTokenResult>> refreshTokenApi = AccountService.getInstance().refreshToken(SDKGlobalData.getInstance().getUid(), SDKGlobalData.getInstance().getRefreshToken());
        return refreshTokenApi.onErrorReturn(new Func1<Throwable, BaseResponse<RefreshTokenResult>>() {
            @Override
            public BaseResponse<RefreshTokenResult> call(Throwable e) {
                return null;
            }
        });
    }
}

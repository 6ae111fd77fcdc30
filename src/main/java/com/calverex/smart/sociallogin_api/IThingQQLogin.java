package com.calverex.smart.sociallogin_api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

public interface IThingQQLogin {

    /**
     * Request code for the QQ login activity result.
     */
    int REQUEST_LOGIN = 11101;

    /**
     * @param appId     商户开通QQ登录的appid 必传
     * @param appKey    商户开通QQ登录的appKey 必传
     * @param callback  回调 必传
     */
    void qqLogin(Activity activity, @NonNull String appId, @NonNull String appKey, @NonNull IThingSocialLoginListener callback);

    /**
     * Reports whether the current QQ session is still valid.
     */
    boolean isQQSessionValid();

    void logout(Context context);

    /**
     * load session
     * @param openId open id
     * @param accessToken access_token
     * @param callback callback
     */
    void loadSession(@NonNull String openId, @NonNull String accessToken, @NonNull IThingSocialLoginListener callback);
}

package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * WeChat sign-in, given by a social login plugin; with bind true it links WeChat to the signed-in account.
 */
public interface IThingWechatLogin {
    void wechatLogin(Activity activity, String countryCode, String appKey, boolean bind, IThingSocialLoginListener callback);
}

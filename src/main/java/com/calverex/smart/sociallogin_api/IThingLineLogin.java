package com.calverex.smart.sociallogin_api;

import android.app.Activity;

import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;

/**
 * LINE sign-in, given by a social login plugin; with bind true it links LINE to the signed-in account.
 */
public interface IThingLineLogin {
    void lineLogin(Activity activity, String countryCode, String channelId, boolean bind, IThingSocialLoginListener callback);
}

package com.calverex.smart.android.user.api;

import com.calverex.smart.android.user.bean.User;

/** The device SDK's account: sign-in with the app's uid, sign-out, nickname. */
public interface IThingUser {
    boolean isLogin();

    User getUser();

    void loginWithUid(String countryCode, String uid, String passwd, ILoginCallback callback);

    void logout(ILogoutCallback callback);

    void updateNickName(String nickName, IReNickNameCallback callback);

    /** Reads the user again from the cloud and keeps it. */
    void updateUserInfo(com.calverex.smart.sdk.api.IResultCallback callback);
}

package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * 账号代理：the signed-in account and the sign-in actions the SDK asks of the app.
 */
public interface AuthDelegate {
    TVSAccountInfo getAccountInfo();

    TVSUserInfo getUserInfo();

    void tvsLogout();

    void tvsQQOpenLogin(TVSCallback callback);

    void tvsQQTokenVerify(TVSCallback callback);

    void tvsSetPhoneNumber(String phoneNumber);

    void tvsWXLogin(TVSCallback callback);

    void tvsWXTokenRefresh(TVSCallback callback);
}

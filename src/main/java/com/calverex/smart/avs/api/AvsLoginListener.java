package com.calverex.smart.avs.api;

/** The end of a companion sign-in: its grant, a cancel by the user, or a failure. */
public interface AvsLoginListener {
    void onLoginSuccess(String authCode, String redirectUri, String clientId, String userName, String userEmail);

    void onLoginCancel();

    void onLoginFail(int code, String msg);
}

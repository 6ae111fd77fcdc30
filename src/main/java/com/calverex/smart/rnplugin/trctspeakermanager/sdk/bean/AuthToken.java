package com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean;

/** The QQ sign-in the user's account holds for the voice service: its open id and access token. */
public class AuthToken {
    public String openId;
    public String accessToken;
}

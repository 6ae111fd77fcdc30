package com.calverex.sdk.user.bean;

/** A verification token the cloud issues for the user. */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.calverex.smart.android.user.bean;

/** The code the cloud issues for logging the account's other terminals out, and when it expires (seconds). */
public class MultiTerminalBean {
    private String loginOutCode;
    private long expireTime;

    public String getLoginOutCode() {
        return loginOutCode;
    }

    public void setLoginOutCode(String loginOutCode) {
        this.loginOutCode = loginOutCode;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}

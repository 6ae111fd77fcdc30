package com.calverex.smart.android.user.bean;

/** One terminal signed in to the account: its id, platform (model), system and when it signed in. */
public class UserLoginMultiterminalBean {
    private String terminalId;
    private String platform = "";
    private String os = "";
    private long loginTime;

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}

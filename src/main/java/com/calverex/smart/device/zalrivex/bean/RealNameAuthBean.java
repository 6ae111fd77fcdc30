package com.calverex.smart.device.zalrivex.bean;

/**
 * A device's IoT card as its real-name check knows it: the card's ICCID, whether its owner is
 * certified, and the page that certifies one who is not.
 */
public class RealNameAuthBean {
    private String iccid;
    private boolean authStatus;
    private String authUrl;

    public String getIccid() { return iccid; }
    public void setIccid(String iccid) { this.iccid = iccid; }
    public boolean isAuthStatus() { return authStatus; }
    public void setAuthStatus(boolean authStatus) { this.authStatus = authStatus; }
    public String getAuthUrl() { return authUrl; }
    public void setAuthUrl(String authUrl) { this.authUrl = authUrl; }
}

package com.calverex.smart.sdk.bean;


/** What a Wi-Fi activation needs: the device, the network's name and password, the time allowed. */
public class MultiModeActivatorBean {
    public String devId;
    public String ssid;
    public String pwd;
    public long timeout;
    public String token;
    public String uuid;
    public long homeId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    /** The device as a Bluetooth scan heard it (a multi-mode device paired over Bluetooth), and phase one's time (ms). */
    public int deviceType;
    public String address;
    public String mac;
    public String productId;
    public long phase1Timeout;
    /** The advertisement's flag bits; whether the device is also paired over Bluetooth; extra data for the device. */
    public int flag;
    public boolean bleActive;
    public java.util.Map<String, Object> extendsData;

    public void setExtendsData(java.util.Map<String, Object> extendsData) {
        this.extendsData = extendsData;
    }
}

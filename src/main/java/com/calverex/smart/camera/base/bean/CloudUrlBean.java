package com.calverex.smart.camera.base.bean;

/** One of the app's cloud web domains: its key (e.g. "ipc", the camera services' pages) and domain. */
public class CloudUrlBean {
    private String key;
    private String appDomain;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }
}

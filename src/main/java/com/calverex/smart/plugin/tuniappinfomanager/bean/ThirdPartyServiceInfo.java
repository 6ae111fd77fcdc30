package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): a third-party service: its app installed, where to get it, whether the app may use it. */
public class ThirdPartyServiceInfo {
    public int type;
    public String appInstallUrl;
    public boolean isAppInstalled;
    public boolean available;
}

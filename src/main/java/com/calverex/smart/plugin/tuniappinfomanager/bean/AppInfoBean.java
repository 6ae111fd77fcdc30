package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the app's constants. */
public class AppInfoBean {
    public String appVersion;
    public String appName;
    public String appIcon;
    public String language;
    public String countryCode;
    public String regionCode;
    public long serverTimestamp;
    public Integer appEnv;
    public String appBundleId;
    public String appScheme;
    public String clientId;
    public String appId;
}

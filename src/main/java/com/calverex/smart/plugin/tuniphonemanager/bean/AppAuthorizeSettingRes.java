package com.calverex.smart.plugin.tuniphonemanager.bean;

/** The app's permissions: "authorized" or "denied" (or not yet asked). */
public class AppAuthorizeSettingRes {
    public String cameraAuthorized;
    public String locationAuthorized;
    public String microphoneAuthorized;
    public String notificationAuthorized;
}

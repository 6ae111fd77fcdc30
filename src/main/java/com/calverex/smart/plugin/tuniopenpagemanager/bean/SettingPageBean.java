package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** The system settings page to open (its scope). */
public class SettingPageBean {
    public String scope;
}

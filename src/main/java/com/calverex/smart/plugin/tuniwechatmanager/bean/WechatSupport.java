package com.calverex.smart.plugin.tuniwechatmanager.bean;

/** Whether WeChat can be used: installed and offered as a social sign-in. */
public class WechatSupport {
    public boolean isSupport;
}

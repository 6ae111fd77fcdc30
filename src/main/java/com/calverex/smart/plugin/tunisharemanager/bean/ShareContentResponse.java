package com.calverex.smart.plugin.tunisharemanager.bean;

/** How a share straight to a platform ended. */
public class ShareContentResponse {
    public int code;
    public String msg;
}

package com.calverex.smart.plugin.tunisharemanager.bean;

/** A WeChat mini program the mini-app shares. */
public class MiniProgramInfo {
    public String userName;
    public String hdImagePath;
    public String webPageUrl;
    public boolean withShareTicket;
    public int miniProgramType;
}

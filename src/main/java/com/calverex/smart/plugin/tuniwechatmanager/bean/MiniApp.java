package com.calverex.smart.plugin.tuniwechatmanager.bean;

/** The WeChat mini program to open: its original id, its page path and its type (release, test or preview). */
public class MiniApp {
    public String miniAppId;
    public String path;
    public int miniProgramType;
}

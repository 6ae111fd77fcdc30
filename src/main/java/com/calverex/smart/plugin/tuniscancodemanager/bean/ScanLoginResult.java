package com.calverex.smart.plugin.tuniscancodemanager.bean;

/** The scan sign-in's outcome: its code and message. */
public class ScanLoginResult {
    public int code;
    public String msg;
}

package com.calverex.smart.plugin.tuniscancodemanager.bean;

/** showScanLogin's parameter: the scanned sign-in code (token) of the screen that asks to be signed in. */
public class ScanLoginBean {
    public String content;
}

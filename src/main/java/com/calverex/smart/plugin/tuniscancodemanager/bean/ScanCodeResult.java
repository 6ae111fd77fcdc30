package com.calverex.smart.plugin.tuniscancodemanager.bean;

/** The code scanned or typed. */
public class ScanCodeResult {
    public String result;
}

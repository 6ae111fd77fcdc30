package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** Whether the other app is on the phone (and was opened). */
public class CanOpenThirdAppBean {
    public boolean isCanOpen;
}

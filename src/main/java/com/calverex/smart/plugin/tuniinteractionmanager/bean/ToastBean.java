package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** A toast: its text, how long it stays (ms), and an image of the mini-app or an icon (success, error, fail, loading). */
public class ToastBean {
    public String title;
    public int duration;
    public String image;
    public String icon;
}

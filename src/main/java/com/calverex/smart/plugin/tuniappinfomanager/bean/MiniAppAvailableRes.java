package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): whether the app hosts mini-apps. */
public class MiniAppAvailableRes {
    public boolean availalble;
}

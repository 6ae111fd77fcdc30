package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** A mini-app panel's extra data. */
public class MiniInfo {
    public Object extraMiniInfo;
}

package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The native page asked for (identifier) and what it is given. */
public class OpenParams {
    public String identifier;
    public Object userInfo;
}

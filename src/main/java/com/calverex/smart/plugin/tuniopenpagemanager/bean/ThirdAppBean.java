package com.calverex.smart.plugin.tuniopenpagemanager.bean;

/** Another app: its package and the uri to open it with. */
public class ThirdAppBean {
    public String packageName;
    public String uriString;
}

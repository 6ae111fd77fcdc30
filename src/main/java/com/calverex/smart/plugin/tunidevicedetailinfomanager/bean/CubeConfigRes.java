package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

/** The cubeBiz dynamic config as the mini-app reads it: whether the usability mini-app is on, and its url. */
public class CubeConfigRes {
    public boolean isSupport;
    public String miniAppUrl;
}

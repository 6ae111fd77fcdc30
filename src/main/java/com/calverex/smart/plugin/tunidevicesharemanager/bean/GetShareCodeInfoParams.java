package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A share code to read. */
public class GetShareCodeInfoParams {
    public String code;
}

package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** A share code to check. */
public class ValidateShareCodeParams {
    public String code;
}

package com.calverex.smart.plugin.tunidevicesharemanager.bean;

/** Whether the share code can be used. */
public class ValidateShareCodeResponse {
    public Boolean result;
}

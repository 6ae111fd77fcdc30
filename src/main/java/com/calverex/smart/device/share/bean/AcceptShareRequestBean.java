package com.calverex.smart.device.share.bean;

/** The request to accept a share: the share link's code. */
public class AcceptShareRequestBean {
    public String code;
}

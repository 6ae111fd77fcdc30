package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The request whose answer is stopped. */
public class TerminateReq {
    public String requestId;
}

package com.calverex.smart.plugin.tuniapirequestmanager.bean;

/** The gateway's answer (parsed JSON, or the text) and the path called. */
public class HighwayResp {
    public Object result;
    public String api;
}

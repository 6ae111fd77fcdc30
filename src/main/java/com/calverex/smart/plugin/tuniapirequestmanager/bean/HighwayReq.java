package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import java.util.Map;

/** A restful call of the cloud's gateway: its path (api), method, host, query, header and body. */
public class HighwayReq {
    public String api;
    public String method;
    public String host;
    public Map<String, Object> query;
    public Map<String, Object> header;
    public Map<String, Object> body;
}

package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import java.util.Map;

/** A cloud API call of the mini-app: its name, version, post data and extra data (the home as "gid"). */
public class ApiRequestByAtopParams {
    public String api;
    public String version;
    public Map<String, Object> postData;
    public Map<String, Object> extData;
}

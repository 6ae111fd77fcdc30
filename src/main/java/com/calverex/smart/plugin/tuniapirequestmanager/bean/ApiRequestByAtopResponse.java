package com.calverex.smart.plugin.tuniapirequestmanager.bean;

/** The cloud's answer: as text (data) and as parsed JSON (thing_json_). */
public class ApiRequestByAtopResponse {
    public Object thing_json_;
    public String data;
}

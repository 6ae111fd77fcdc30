package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A history row the page stores itself. */
public class InsertInfo {
    public String code;
    public String message;
    public String requestId;
    public Integer source;
    public String data;
    public String type;
    public String channel;
    public String options;
    public String session;
}

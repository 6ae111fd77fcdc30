package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A history row's new values (null: kept). */
public class UpdateInfo {
    public Long primaryId;
    public String data;
    public String code;
    public String message;
    public String source;
    public String type;
    public String channel;
    public String options;
    public String session;
}

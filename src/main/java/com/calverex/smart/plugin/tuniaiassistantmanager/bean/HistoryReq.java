package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** A page of history: rows older than primaryId (null: the newest), of a request, type and channel. */
public class HistoryReq {
    public Integer size;
    public Long primaryId;
    public String requestId;
    public String type;
    public String channel;
}

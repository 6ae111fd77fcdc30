package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import java.util.List;

/** A page of conversations: how many requests, older than primaryId (0: the newest), of these channels and sessions. */
public class GroupHistoryReq {
    public int size;
    public long primaryId;
    public List<String> channels;
    public List<String> sessions;
}

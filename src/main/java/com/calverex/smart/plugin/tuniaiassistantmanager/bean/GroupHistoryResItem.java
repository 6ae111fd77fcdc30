/*
 * One stored row as the page sees it, with code as a String where SingleRes gives it as an
 * Integer, and createTime kept as stored.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** One history row of a conversation. */
public class GroupHistoryResItem {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String data;
    public String code;
    public String message;
    public String type;
    public String channel;
    public String options;
    public String session;
    public Long createTime;
}

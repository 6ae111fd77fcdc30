/*
 * One stored row by id, with code as an Integer and without the channel, options and session that
 * GroupHistoryResItem carries.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** One history row. */
public class SingleRes {
    public Long primaryId;
    public String requestId;
    public Integer source;
    public String data;
    public Integer code;
    public String type;
    public Long createTime;
}

/*
 * Holds one message record: an int id, status, time, type and uid, a uuid string, and a nested
 * MsgAllInfo payload, each behind a plain getter and setter.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class Message {
    private int id;
    /**
     * msg stays null until setMsg is called, so callers reading into it need a null check.
     */
    private MsgAllInfo msg;
    private int status;
    private int time;
    private int type;
    private int uid;
    private String uuid;

    public int getId() {
        return id;
    }

    public MsgAllInfo getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(MsgAllInfo msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

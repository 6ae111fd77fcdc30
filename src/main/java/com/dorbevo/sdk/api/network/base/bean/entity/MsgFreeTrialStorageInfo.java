/*
 * Holds seven fields for a free-trial storage message, each with a plain getter and setter. The
 * flat message record fills device_name, uuid, uid and expire_date.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class MsgFreeTrialStorageInfo {

    private String device_name;

    private int duration;

    /**
     * expire_date is a long, wider than the int fields beside it, so large values set through the
     * setter are kept whole.
     */
    private long expire_date;

    private int file_time;

    /**
     * time_unit is kept as a String beside the int duration and file_time, and nothing in this
     * class combines or converts them.
     */
    private String time_unit;

    private int uid;

    private String uuid;


    public String getDevice_name() {
        return this.device_name;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getExpire_date() {
        return this.expire_date;
    }

    public int getFile_time() {
        return this.file_time;
    }

    public String getTime_unit() {
        return this.time_unit;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpire_date(long expire_date) {
        this.expire_date = expire_date;
    }

    public void setFile_time(int file_time) {
        this.file_time = file_time;
    }

    public void setTime_unit(String time_unit) {
        this.time_unit = time_unit;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

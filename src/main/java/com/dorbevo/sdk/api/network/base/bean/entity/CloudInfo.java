/*
 * Holds one record of an int id, an int uid, a uuid string and four long time values, with a plain
 * getter and setter per field and no checks tying the values together.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class CloudInfo {
    /**
     * The time fields are long, while the similarly named fields in DeviceCloudPackResult are int,
     * so copying a value from here into that class needs a cast and drops any bits above 32.
     */
    private long end_time;
    private long file_time;
    private int id;
    private long start_time;
    private long total_time;
    private int uid;
    private String uuid;

    public long getEnd_time() {
        return end_time;
    }

    public long getFile_time() {
        return file_time;
    }

    public int getId() {
        return id;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getTotal_time() {
        return total_time;
    }

    public int getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFile_time(long file_time) {
        this.file_time = file_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

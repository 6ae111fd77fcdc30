/*
 * Holds an id, a uuid and four int time values, including file_end_time, which CloudInfo lacks,
 * each with a getter and setter.
 */
package com.dorbevo.sdk.api.network.base.bean.entity;

public class DeviceCloudPackResult {
    /**
     * The time fields are int, so they top out at 2147483647; a larger value taken from a long
     * field elsewhere has to be cast down and would wrap.
     */
    private int end_time;
    private int file_end_time;
    private int file_time;
    private int id;
    private int start_time;
    private String uuid;

    public int getEnd_time() {
        return end_time;
    }

    public int getFile_end_time() {
        return file_end_time;
    }

    public int getFile_time() {
        return file_time;
    }

    public int getId() {
        return id;
    }

    public int getStart_time() {
        return start_time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setFile_end_time(int file_end_time) {
        this.file_end_time = file_end_time;
    }

    public void setFile_time(int file_time) {
        this.file_time = file_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

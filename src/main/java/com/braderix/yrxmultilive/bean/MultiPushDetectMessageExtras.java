/*
 * Holds a detect-type push message extra on top of the inherited code and user_account. It adds a
 * device name and id plus three int values: time, type and utc_time. The accessors only store and
 * return values and check nothing, so unset ints read 0 and unset strings read null.
 */
package com.braderix.yrxmultilive.bean;

public class MultiPushDetectMessageExtras extends MultiPushMessageBaseExtras {
    private String device;
    private String device_id;
    private int time;
    private int type;
    private int utc_time;

    public String getDevice() {
        return device;
    }

    public String getDevice_id() {
        return device_id;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUtc_time() {
        return utc_time;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUtc_time(int utc_time) {
        this.utc_time = utc_time;
    }
}

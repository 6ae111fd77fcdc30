package com.calverex.smart.home.sdk.bean;

/** A device or group to put in a room: its id and its type (BizParentTypeEnum). */
public class DeviceAndGroupInRoomBean {
    private String id;
    private int type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}

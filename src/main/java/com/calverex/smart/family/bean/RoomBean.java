package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A room of a room tag (RoomGroupBean): its id, name, the tag it is under (id and name) and how many devices and groups it holds. */
public class RoomBean implements Serializable {
    private long roomId;
    private String roomName;
    private long tagId;
    private String tagName;
    private int devSize;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getDevSize() {
        return devSize;
    }

    public void setDevSize(int devSize) {
        this.devSize = devSize;
    }
}

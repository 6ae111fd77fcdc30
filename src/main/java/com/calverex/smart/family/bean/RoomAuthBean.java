package com.calverex.smart.family.bean;

import java.io.Serializable;

/** A room a member is given rights to. */
public class RoomAuthBean implements Serializable {
    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}

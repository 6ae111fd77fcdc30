package com.calverex.smart.family.bean;

import java.util.List;

/** A room tag (a group of rooms) of a home: its id (0: the rooms of no tag), name and rooms. */
public class RoomGroupBean {
    private long roomGroupId;
    private String roomGroupName;
    private List<RoomBean> rooms;

    public long getRoomGroupId() {
        return roomGroupId;
    }

    public void setRoomGroupId(long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public String getRoomGroupName() {
        return roomGroupName;
    }

    public void setRoomGroupName(String roomGroupName) {
        this.roomGroupName = roomGroupName;
    }

    public List<RoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }
}

package com.calverex.smart.family.bean;

import java.util.List;

/** A room tag (a group of rooms) of a home: its id (0: the rooms of no tag), name and rooms. */
public class RoomGroupBean {
    private long roomGroupId;
    private String name;
    private List<TRoomBean> rooms;

    public long getRoomGroupId() {
        return roomGroupId;
    }

    public void setRoomGroupId(long roomGroupId) {
        this.roomGroupId = roomGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }
}

package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A room of a home as the family screens handle it: its id, name and its devices' ids. */
public class TRoomBean implements Serializable {
    private long roomId;
    private String name;
    private List<String> ids;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}

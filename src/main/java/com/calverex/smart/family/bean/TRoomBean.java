package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A room of a home as the family screens handle it: its id, name, background picture, its devices and groups (ids). */
public class TRoomBean implements Serializable {
    private long roomId;
    private String name;
    private List<DeviceInRoomBean> ids;
    private String background;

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

    public List<DeviceInRoomBean> getIds() {
        return ids;
    }

    public void setIds(List<DeviceInRoomBean> ids) {
        this.ids = ids;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}

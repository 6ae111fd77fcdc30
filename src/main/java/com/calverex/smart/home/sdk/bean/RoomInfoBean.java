package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.home.adv.api.bean.RoomConfig;

/** A room as its settings page reads it: id, name and the user's settings of its page. */
public class RoomInfoBean {
    private long roomId;
    private String name;
    private RoomConfigInfo roomConfigInfo;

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

    public RoomConfigInfo getRoomConfigInfo() {
        return roomConfigInfo;
    }

    public void setRoomConfigInfo(RoomConfigInfo roomConfigInfo) {
        this.roomConfigInfo = roomConfigInfo;
    }

    /** The user's settings of a room's page (also what the space panel hands as the user's room config). */
    public static class RoomConfigInfo {
        private RoomConfig roomConfig;

        public RoomConfig getRoomConfig() {
            return roomConfig;
        }

        public void setRoomConfig(RoomConfig roomConfig) {
            this.roomConfig = roomConfig;
        }
    }
}

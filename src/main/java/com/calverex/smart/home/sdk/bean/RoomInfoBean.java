package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.home.adv.api.bean.RoomConfig;

/**
 * A room as its settings page reads it: id, name, the user's settings of its page, its devices and groups in their order
 * (deviceSortList) and the scenes shown in it (ruleList).
 */
public class RoomInfoBean {
    private long roomId;
    private String name;
    private RoomConfigInfo roomConfigInfo;
    private java.util.List<DeviceOrGroupInRoom> deviceSortList;
    private java.util.List<SceneInRoom> ruleList;

    public java.util.List<DeviceOrGroupInRoom> getDeviceSortList() {
        return deviceSortList;
    }

    public void setDeviceSortList(java.util.List<DeviceOrGroupInRoom> deviceSortList) {
        this.deviceSortList = deviceSortList;
    }

    public java.util.List<SceneInRoom> getRuleList() {
        return ruleList;
    }

    public void setRuleList(java.util.List<SceneInRoom> ruleList) {
        this.ruleList = ruleList;
    }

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

    /** A device (bizType 6) or group of the room, at its place in the room's order. */
    public static class DeviceOrGroupInRoom {
        private String bizId;
        private int bizType;
        private int displayOrder;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public int getBizType() {
            return bizType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }
    }

    /** A scene shown in the room: its rule id, name, colour and icon. */
    public static class SceneInRoom {
        private String ruleId;
        private String ruleName;
        private String backgroundColor;
        private String icon;

        public String getRuleId() {
            return ruleId;
        }

        public void setRuleId(String ruleId) {
            this.ruleId = ruleId;
        }

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}

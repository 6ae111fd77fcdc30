/*
 * Describes one room of a home. The public fields and the getters and setters reach the same
 * values, so callers may use either. deviceList, groupList and ruleList stay null until set;
 * ruleList reuses RoomInfoBean's SceneInRoom type.
 */
package com.calverex.smart.home.sdk.bean;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** A room of a home and, after a detail query, its devices and groups. */
public class RoomBean {
    public long roomId;
    public String name;
    /**
     * Stored as given; nothing in this class sorts rooms by it or checks its range.
     */
    public int displayOrder;
    public String background;
    /**
     * The lists are held by reference, with no copy on get or set, so a caller that changes a
     * returned list changes this room's list.
     */
    public List<DeviceBean> deviceList;
    public List<GroupBean> groupList;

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

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public List<GroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupBean> groupList) {
        this.groupList = groupList;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /** The scenes shown in the room (the cloud's room scene binding). */
    public List<RoomInfoBean.SceneInRoom> ruleList;

    public List<RoomInfoBean.SceneInRoom> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<RoomInfoBean.SceneInRoom> ruleList) {
        this.ruleList = ruleList;
    }
}

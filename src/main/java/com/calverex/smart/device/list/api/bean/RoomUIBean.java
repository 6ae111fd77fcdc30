package com.calverex.smart.device.list.api.bean;

/** A room of the home as the device list shows it; id -1 is "all devices". */
public class RoomUIBean implements IRoomUIBean {
    private long id;
    private String name;
    private String relationId;
    private boolean devOpen;

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isDevOpen() {
        return devOpen;
    }

    public void setDevOpen(boolean devOpen) {
        this.devOpen = devOpen;
    }

    @Override
    public boolean isDeviceOpenHideLayout() {
        return devOpen;
    }
}

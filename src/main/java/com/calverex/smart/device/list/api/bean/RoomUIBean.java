package com.calverex.smart.device.list.api.bean;

/** A room of the home as the device list shows it; id -1 is "all devices". Serializable: a card's parcelled copy carries its room. */
public class RoomUIBean implements IRoomUIBean, java.io.Serializable {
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

    public boolean getDevOpen() {
        return devOpen;
    }

    public void setDevOpen(boolean devOpen) {
        this.devOpen = devOpen;
    }

    @Override
    public boolean isDeviceOpenHideLayout() {
        return devOpen;
    }

    /** The same room: same id in the same home. */
    @Override
    public boolean isSameObject(Diff other) {
        return other instanceof IRoomUIBean && id == ((IRoomUIBean) other).getId()
                && java.util.Objects.equals(relationId, ((IRoomUIBean) other).getRelationId());
    }

    @Override
    public boolean hasSameContent(Diff other) {
        return isSameObject(other) && java.util.Objects.equals(name, ((IRoomUIBean) other).getName())
                && isDeviceOpenHideLayout() == ((IRoomUIBean) other).isDeviceOpenHideLayout();
    }

    @Override
    public Object diff(Diff old) {
        return null;
    }
}
